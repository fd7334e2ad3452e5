/*
 * Defines the typed events for the app, page, component, scaffold and scaffold-item machines, and
 * DCEventUtils, which turns a bus EventPayload into one of them by an exact, case-sensitive match
 * on its type. Each create function reads its fields through EventPayload.string, and the private
 * helpers supply defaults, so a missing field becomes an empty string or zero rather than a
 * failure. A null result comes from an unknown type or from DESTROY_VIEW without an id. Some type
 * names (REFETCH, EDIT_CONFIG, DELETE_CONFIG, INSERT_CONFIG) map in more than one family, so the
 * create function the caller picks decides which machine's event a payload becomes.
 */
package com.quasatra.app.morpheus.model

import com.quasatra.app.morpheus.model.aggregate.DCReadInitConfigTypeRaw
import com.quasatra.app.morpheus.model.aggregate.ScaffoldItemRaw
import kotlinx.serialization.json.JsonPrimitive

/**
 * DCEventUtils builds only Refetch, OnReadyToPublish and Error. GetInitConfigDone and
 * GetInitConfigError are not made from bus payloads here.
 */
sealed class AppEvent {
    data class GetInitConfigDone(val data: DCReadInitConfigTypeRaw) : AppEvent()
    data class GetInitConfigError(val error: Throwable) : AppEvent()
    object Refetch : AppEvent()
    object OnReadyToPublish : AppEvent()
    data class Error(val error: String) : AppEvent()
}

sealed class PageEvent {
    object Refetch : PageEvent()
    data class AddComponent(val path: String, val value: Any?) : PageEvent()
    data class DeleteComponent(val path: String) : PageEvent()
    data class EditConfig(val path: String, val value: Any?) : PageEvent()
    data class DeleteConfig(val path: String) : PageEvent()
    /**
     * index comes from the payload's "index" field, or 0 when that field is missing or not an
     * integer.
     */
    data class InsertConfig(val path: String, val value: Any?, val index: Int) : PageEvent()
}

sealed class ComponentEvent {
    object Retry : ComponentEvent()
    data class BindProcessor(val componentId: String, val path: String, val value: Any?) : ComponentEvent()
    data class UnbindProcessor(val componentId: String, val path: String, val processorId: String) : ComponentEvent()
    data class EditConfig(val componentId: String, val path: String, val value: Any?) : ComponentEvent()
    data class DeleteConfig(val componentId: String, val path: String) : ComponentEvent()
    data class InsertConfig(val componentId: String, val path: String, val value: Any?, val index: Int) : ComponentEvent()
}

sealed class ScaffoldEvent {
    /**
     * id is null when the payload has no "id" field; path is empty when it has no "path".
     */
    data class CreateView(val id: String?, val path: String) : ScaffoldEvent()
    data class CreateBodyDialogs(val id: String?, val dialogTags: List<String>) : ScaffoldEvent()
    data class DestroyView(val bodyId: String) : ScaffoldEvent()
}

sealed class ScaffoldItemEvent {
    object Show : ScaffoldItemEvent()
    object Hide : ScaffoldItemEvent()
    data class ApplyContent(val item: ScaffoldItemRaw) : ScaffoldItemEvent()
    data class ApplyRouteContent(val path: String, val lang: String?) : ScaffoldItemEvent()
}

/** Turns bus payloads into machine events by their type name; a payload of another type gives null. */
object DCEventUtils {
    /**
     * A missing "path" becomes the empty string, not null.
     */
    private fun EventPayload.path() = string("path") ?: ""
    /**
     * The value is read as text and then parsed: a JSON number 3 or the string "3" gives 3, while
     * "3.5", "x" or a missing field gives 0.
     */
    private fun EventPayload.index() = string("index")?.toIntOrNull() ?: 0
    private fun EventPayload.componentId() = string("componentId") ?: ""

    /**
     * An ERROR payload with no "error" field still gives Error, with an empty message.
     */
    fun createAppEvent(event: EventPayload): AppEvent? = when (event.type) {
        "REFETCH" -> AppEvent.Refetch
        "READY_TO_PUBLISH" -> AppEvent.OnReadyToPublish
        "ERROR" -> AppEvent.Error(event.string("error") ?: "")
        else -> null
    }

    /**
     * "value" is passed on as stored in data, whether JsonElement or another object, and is null
     * when absent.
     */
    fun createPageEvent(event: EventPayload): PageEvent? = when (event.type) {
        "REFETCH" -> PageEvent.Refetch
        "ADD_COMPONENT" -> PageEvent.AddComponent(event.path(), event.data?.get("value"))
        "DELETE_COMPONENT" -> PageEvent.DeleteComponent(event.path())
        "EDIT_CONFIG" -> PageEvent.EditConfig(event.path(), event.data?.get("value"))
        "DELETE_CONFIG" -> PageEvent.DeleteConfig(event.path())
        "INSERT_CONFIG" -> PageEvent.InsertConfig(event.path(), event.data?.get("value"), event.index())
        else -> null
    }

    /**
     * An UN_BIND_PROCESSOR payload with no "processorId" gives an empty processor id rather than
     * null.
     */
    fun createComponentEvent(event: EventPayload): ComponentEvent? = when (event.type) {
        "RETRY" -> ComponentEvent.Retry
        "BIND_PROCESSOR" -> ComponentEvent.BindProcessor(event.componentId(), event.path(), event.data?.get("value"))
        "UN_BIND_PROCESSOR" -> ComponentEvent.UnbindProcessor(event.componentId(), event.path(), event.string("processorId") ?: "")
        "EDIT_CONFIG" -> ComponentEvent.EditConfig(event.componentId(), event.path(), event.data?.get("value"))
        "DELETE_CONFIG" -> ComponentEvent.DeleteConfig(event.componentId(), event.path())
        "INSERT_CONFIG" -> ComponentEvent.InsertConfig(event.componentId(), event.path(), event.data?.get("value"), event.index())
        else -> null
    }

    /**
     * dialogTags must be a List, which a JsonArray is. Primitives give their content and other
     * items their JSON text, so ["dialogA", 5] gives "dialogA" and "5"; any other value gives an
     * empty list. DESTROY_VIEW without an id gives null, not a DestroyView with an empty id.
     */
    fun createScaffoldEvent(event: EventPayload): ScaffoldEvent? = when (event.type) {
        "CREATE_VIEW" -> ScaffoldEvent.CreateView(event.string("id"), event.path())
        "CREATE_BODY_DIALOGS" -> ScaffoldEvent.CreateBodyDialogs(
            event.string("id"),
            (event.data?.get("dialogTags") as? List<*>)?.map { if (it is JsonPrimitive) it.content else it.toString() } ?: emptyList(),
        )
        "DESTROY_VIEW" -> event.string("id")?.let { ScaffoldEvent.DestroyView(it) }
        else -> null
    }

    /**
     * APPLY_CONTENT builds the ScaffoldItemRaw from the payload's "type" and "id", each empty when
     * missing. lang stays null when absent.
     */
    fun createScaffoldItemEvent(event: EventPayload): ScaffoldItemEvent? = when (event.type) {
        "SHOW" -> ScaffoldItemEvent.Show
        "HIDE" -> ScaffoldItemEvent.Hide
        "APPLY_CONTENT" -> ScaffoldItemEvent.ApplyContent(ScaffoldItemRaw(event.string("type") ?: "", event.string("id") ?: ""))
        "APPLY_ROUTE_CONTENT" -> ScaffoldItemEvent.ApplyRouteContent(event.path(), event.string("lang"))
        else -> null
    }
}
