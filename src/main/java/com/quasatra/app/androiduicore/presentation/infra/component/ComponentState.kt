package com.quasatra.app.androiduicore.presentation.infra.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.quasatra.app.androiduicore.presentation.element.DCElementNode
import com.quasatra.app.morpheus.DCConfigParserUtils
import com.quasatra.app.morpheus.machine.infra.component.ComponentMachine
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.valueobject.ComponentNode
import com.quasatra.app.morpheus.model.valueobject.DCActionRaw
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import com.quasatra.app.morpheus.model.valueobject.Style
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import com.quasatra.app.morpheus.machine.infra.component.ComponentState as MachineState

/** One area of a component's layout: the name of the content drawn in it. */
@Serializable
data class DCArea(val content: String? = null)

/**
 * A component as the renderer draws it, read from its template: the layout ([areaTemplate] rows of
 * area names, [area]), the [content] each area names (an element tree, or a ComponentNode placing a
 * child component from [children]), the element models by id ([data]) and the shared ones they
 * name ([properties]), the actions their events run ([actionMap]) and its own style.
 */
data class ComponentState(
    val componentId: String = "",
    val areaTemplate: List<List<String>> = emptyList(),
    val area: Map<String, DCArea?> = emptyMap(),
    val content: Map<String, Any> = emptyMap(),
    val data: Map<String, ElementModel?> = emptyMap(),
    val properties: Map<String, ElementModel>? = null,
    val actionMap: Map<String, DCActionRaw> = emptyMap(),
    val selfStyle: Style? = null,
    val children: Map<String, ComponentMachine> = emptyMap(),
)

val defaultComponentUIState = ComponentState()

/** A component and where its machine is; it is processing until the machine has its config or has failed. */
data class ComponentUIState(val componentState: ComponentState, val machineState: MachineState? = null) {
    fun isProcessing(): Boolean = machineState == null || machineState == MachineState.Initializing ||
        machineState == MachineState.Checking || machineState == MachineState.Fetching
}

private val templateKeys = setOf("areaTemplate", "area", "data", "properties", "actions", "style")

/** Reads the component's template from its machine's config. */
fun ComponentMachine.toComponentState(): ComponentState {
    val context = getContext()
    val config = context.config
    val template = config?.component?.let { DCConfigParserUtils.getTemplateByComponentConfig(it.templateId, config) }
    val content = template?.content.orEmpty()
    fun <T> part(key: String, serializer: kotlinx.serialization.KSerializer<T>): T? =
        (content[key] as? JsonElement)?.let { json.decodeFromJsonElement(serializer, it) }
    return ComponentState(
        componentId = config?.component?.id ?: context.componentId,
        areaTemplate = part("areaTemplate", ListSerializer(ListSerializer(String.serializer()))).orEmpty(),
        area = part("area", MapSerializer(String.serializer(), DCArea.serializer())).orEmpty(),
        content = content.filterKeys { it !in templateKeys }.mapValues { (_, node) ->
            if (node is ComponentNode) node else json.decodeFromJsonElement(DCElementNode.serializer(), node as JsonElement)
        },
        data = part("data", MapSerializer(String.serializer(), ElementModel.serializer())).orEmpty(),
        properties = part("properties", MapSerializer(String.serializer(), ElementModel.serializer())),
        actionMap = part("actions", MapSerializer(String.serializer(), DCActionRaw.serializer())).orEmpty(),
        selfStyle = part("style", Style.serializer()),
        children = context.childComponentRefs.mapKeys { it.key.removePrefix("${context.id}.") },
    )
}

/** Draws the component its machine holds, once the machine is past fetching. */
@Composable
fun DCComponent(machine: ComponentMachine) {
    val state by machine.machineState.collectAsState(machine.currentState)
    val componentState = remember(machine, state) {
        if (state == null || state == MachineState.Initializing) defaultComponentUIState else machine.toComponentState()
    }
    DCComponent(ComponentUIState(componentState, state))
}
