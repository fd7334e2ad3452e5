/*
 * Turns a component's template into composables. DCContent looks up what an area names in the
 * current component state. An element tree goes to DCElement, and a ComponentNode goes to that
 * child's DCComponent. DCElement picks a renderer by elementRef and hands container renderers the
 * node's children as a list of lambdas, each of which calls DCElement again, so the tree is drawn
 * recursively. Carousel and Dropdown are matched by name before the generic lookup, because they
 * also draw named slots.
 */
package com.quasatra.app.androiduicore.presentation.element

import androidx.compose.runtime.Composable
import com.quasatra.app.androiduicore.presentation.element.utils.getElementUIInfo
import com.quasatra.app.androiduicore.presentation.hoc.href.DCHref
import com.quasatra.app.androiduicore.presentation.infra.component.DCComponent
import com.quasatra.app.androiduicore.presentation.infra.component.LocalComponentUIState
import com.quasatra.app.androiduicore.ui.element.leaf.DCIconInfo
import com.quasatra.app.androiduicore.ui.element.leaf.DCImageInfo
import com.quasatra.app.androiduicore.ui.element.leaf.DCInputInfo
import com.quasatra.app.androiduicore.ui.element.leaf.DCTextInfo
import com.quasatra.app.androiduicore.ui.element.leaf.renderDCIcon
import com.quasatra.app.androiduicore.ui.element.leaf.renderImageElement
import com.quasatra.app.androiduicore.ui.element.leaf.renderInputElement
import com.quasatra.app.androiduicore.ui.element.leaf.renderTextElement
import com.quasatra.app.androiduicore.ui.element.slot.DCDropdownInfo
import com.quasatra.app.androiduicore.ui.element.slot.renderDropdownElement
import com.quasatra.app.androiduicore.ui.element.slot.carousel.DCCarouselInfo
import com.quasatra.app.androiduicore.ui.element.slot.carousel.renderCarouselElement
import com.quasatra.app.androiduicore.ui.element.xleaf.DCBoxInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCButtonInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCColumnInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCGridInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCLinkInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCRowInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.renderBoxElement
import com.quasatra.app.androiduicore.ui.element.xleaf.renderButtonElement
import com.quasatra.app.androiduicore.ui.element.xleaf.renderColumnElement
import com.quasatra.app.androiduicore.ui.element.xleaf.renderGridElement
import com.quasatra.app.androiduicore.ui.element.xleaf.renderRowElement
import com.quasatra.app.morpheus.model.valueobject.CarouselElementModel
import com.quasatra.app.morpheus.model.valueobject.ComponentNode
import com.quasatra.app.morpheus.model.valueobject.DropdownElementModel
import com.quasatra.app.morpheus.model.valueobject.Style
import kotlinx.serialization.Serializable

/**
 * One element of a template's tree: its kind ([elementRef]: Box, Text, Button ...), the id of its
 * model in the component's data, its style, its children and, for Carousel and Dropdown, its named
 * slots ("prev", "next"; "value", "option").
 */
@Serializable
data class DCElementNode(
    val elementRef: String,
    val id: String = "",
    val style: Style? = null,
    val children: List<DCElementNode> = emptyList(),
    val slots: Map<String, List<DCElementNode>> = emptyMap(),
)

/** Draws the content an area names: an element tree, or a child component. */
@Composable
fun DCContent(areaContentName: String?) {
    /**
     * A null or unknown area name, another kind of content, or a ComponentNode whose child is
     * absent all draw nothing, since the when has no else branch.
     */
    val state = LocalComponentUIState.current
    when (val node = state.content[areaContentName]) {
        is DCElementNode -> DCElement(node)
        is ComponentNode -> state.children[node.componentId]?.let { DCComponent(it) }
    }
}

/**
 * A null list gives no lambdas, and each lambda draws one node, so nested children are only
 * expanded when the parent renderer invokes them.
 */
private fun composables(nodes: List<DCElementNode>?): List<@Composable () -> Unit> =
    nodes.orEmpty().map { node -> @Composable { DCElement(node) } }

@Composable
fun DCElement(node: DCElementNode) {
    val state = LocalComponentUIState.current
    // Built on every call and handed to container renderers below; leaf renderers ignore them.
    val children = composables(node.children)
    // Each renderX(info) returns a composable lambda, which the trailing () invokes at once. The
    // data model is cast with as?, so a model of another type reaches the renderer as null.
    when (node.elementRef) {
        "Carousel" -> renderCarouselElement(
            DCCarouselInfo(
                state.data[node.id] as? CarouselElementModel, node.style,
                prevItems = { composables(node.slots["prev"]).forEach { it() } },
                nextItems = { composables(node.slots["next"]).forEach { it() } },
                items = children,
            )
        )()
        "Dropdown" -> renderDropdownElement(
            DCDropdownInfo(
                state.data[node.id] as? DropdownElementModel, node.style,
                valueContent = { composables(node.slots["value"]).forEach { it() } },
                optionContent = { composables(node.slots["option"]).forEach { it() } },
            )
        )()
        else -> when (val info = getElementUIInfo(node.elementRef, state, node.id, node.style)) {
            is DCBoxInfo -> renderBoxElement(info, children)()
            is DCRowInfo -> renderRowElement(info, children)()
            is DCColumnInfo -> renderColumnElement(info, children)()
            is DCGridInfo -> renderGridElement(info, children)()
            is DCButtonInfo -> renderButtonElement(info, children)()
            is DCLinkInfo -> DCHref(info.model) { children.forEach { it() } }
            is DCTextInfo -> renderTextElement(info)()
            is DCIconInfo -> renderDCIcon(info)()
            is DCImageInfo -> renderImageElement(info)()
            is DCInputInfo -> renderInputElement(info)()
            else -> {}
        }
    }
}
