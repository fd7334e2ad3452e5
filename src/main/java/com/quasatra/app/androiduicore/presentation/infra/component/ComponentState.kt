package com.quasatra.app.androiduicore.presentation.infra.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import com.quasatra.app.androiduicore.presentation.element.DCElementNode
import com.quasatra.app.morpheus.DCConfigParserUtils
import com.quasatra.app.morpheus.machine.infra.component.ComponentMachine
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.valueobject.ComponentNode
import com.quasatra.app.morpheus.model.valueobject.BoxElementModel
import com.quasatra.app.morpheus.model.valueobject.ButtonElementModel
import com.quasatra.app.morpheus.model.valueobject.CarouselElementModel
import com.quasatra.app.morpheus.model.valueobject.ColumnElementModel
import com.quasatra.app.morpheus.model.valueobject.DCActionRaw
import com.quasatra.app.morpheus.model.valueobject.DropdownElementModel
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import com.quasatra.app.morpheus.model.valueobject.GridElementModel
import com.quasatra.app.morpheus.model.valueobject.IconElementModel
import com.quasatra.app.morpheus.model.valueobject.ImageElementModel
import com.quasatra.app.morpheus.model.valueobject.InputElementModel
import com.quasatra.app.morpheus.model.valueobject.LinkElementModel
import com.quasatra.app.morpheus.model.valueobject.MeshAreaElementModel
import com.quasatra.app.morpheus.model.valueobject.RowElementModel
import com.quasatra.app.morpheus.model.valueobject.TextElementModel
import com.quasatra.app.morpheus.model.valueobject.VideoElementModel
import com.quasatra.app.morpheus.model.valueobject.Style
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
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

/** Element models by id, each read as the model of its "elementType". */
private fun models(node: Any?): Map<String, ElementModel> =
    (node as? JsonObject).orEmpty().mapValues { (_, model) ->
        val serializer: KSerializer<out ElementModel> = when ((model as? JsonObject)?.get("elementType")?.jsonPrimitive?.contentOrNull) {
            "Column" -> ColumnElementModel.serializer()
            "Row" -> RowElementModel.serializer()
            "Grid" -> GridElementModel.serializer()
            "MeshArea" -> MeshAreaElementModel.serializer()
            "Text" -> TextElementModel.serializer()
            "Icon" -> IconElementModel.serializer()
            "Image" -> ImageElementModel.serializer()
            "Video" -> VideoElementModel.serializer()
            "Input" -> InputElementModel.serializer()
            "Button" -> ButtonElementModel.serializer()
            "Link" -> LinkElementModel.serializer()
            "Carousel" -> CarouselElementModel.serializer()
            "Dropdown" -> DropdownElementModel.serializer()
            else -> BoxElementModel.serializer()
        }
        json.decodeFromJsonElement(serializer, model)
    }

/** Reads the component's template from its machine's config. */
fun ComponentMachine.toComponentState(): ComponentState {
    val context = getContext()
    val config = context.config
    val template = config?.component?.let { DCConfigParserUtils.getTemplateByComponentConfig(it.templateId, config) }
    val content = template?.content.orEmpty()
    fun <T> part(key: String, serializer: KSerializer<T>): T? =
        (content[key] as? JsonElement)?.let { json.decodeFromJsonElement(serializer, it) }
    // What the processors wrote into the data store under "data.<element id>" goes over the element's model.
    val stored = (context.appGlobal.innerDataStore.getData() as? JsonObject)?.get("data") as? JsonObject
    val data = (content["data"] as? JsonObject)?.let { models ->
        JsonObject(models.mapValues { (id, model) -> (stored?.get(id) as? JsonObject)?.let { JsonObject((model as? JsonObject).orEmpty() + it) } ?: model })
    }
    return ComponentState(
        componentId = config?.component?.id ?: context.componentId,
        areaTemplate = part("areaTemplate", ListSerializer(ListSerializer(String.serializer()))).orEmpty(),
        area = part("area", MapSerializer(String.serializer(), DCArea.serializer())).orEmpty(),
        // Other entries (plain values) draw nothing.
        content = content.filterKeys { it !in templateKeys }.mapNotNull { (key, node) ->
            when {
                node is ComponentNode -> key to node
                node is JsonObject && "elementRef" in node -> key to json.decodeFromJsonElement(DCElementNode.serializer(), node)
                else -> null
            }
        }.toMap(),
        data = models(data),
        properties = models(content["properties"]),
        actionMap = part("actions", MapSerializer(String.serializer(), DCActionRaw.serializer())).orEmpty(),
        selfStyle = part("style", Style.serializer()),
        children = context.childComponentRefs.mapKeys { it.key.removePrefix("${context.id}.") },
    )
}

/**
 * Draws the component its machine holds, once the machine is past fetching, again when its config or
 * child components change or the data store's "data" changes.
 */
@Composable
fun DCComponent(machine: ComponentMachine) {
    val state by machine.machineState.collectAsState(machine.currentState)
    var storeChanges by remember { mutableIntStateOf(0) }
    DisposableEffect(machine) {
        val store = machine.getContext().appGlobal.innerDataStore
        // The store tells its listeners on its own thread: the change is applied as a snapshot of its own.
        val listener: (String) -> Unit = { Snapshot.withMutableSnapshot { storeChanges++ } }
        store.subscribe("data", listener, machine.getContext().id)
        onDispose { store.unsubscribe("data", listener) }
    }
    val changes by machine.getContext().changes.collectAsState()
    val componentState = remember(machine, state, storeChanges, changes) {
        if (state == null || state == MachineState.Initializing) defaultComponentUIState else machine.toComponentState()
    }
    DCComponent(ComponentUIState(componentState, state))
}
