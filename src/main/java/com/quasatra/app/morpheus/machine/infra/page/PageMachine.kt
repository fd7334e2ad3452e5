/*
 * Builds the page level. PageState lists the states, and PageConfig wraps the three shapes of page
 * config the design API returns. The PageContext family fixes how a page is looked up: by page id,
 * by route path and optional language, or by tag. PageMachine hosts a PageStateMachine and
 * republishes its states. PageConfig's accessors read the same fields from whichever shape it
 * holds, so callers need not branch on the lookup kind. Replacing a context's config or
 * componentRefs bumps its changes counter. The values below are an event handler, transition
 * lambdas that return fixed next states, and lazily built log messages for PageStateMachine.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.machine.ContextBase
import com.quasatra.app.morpheus.machine.DCMachine
import com.quasatra.app.morpheus.machine.MachineHost
import com.quasatra.app.morpheus.machine.infra.InitAction
import com.quasatra.app.morpheus.machine.infra.ProcessorSubscriber
import com.quasatra.app.morpheus.machine.infra.component.ComponentMachine
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.aggregate.DCPageRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadPageRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadRouteRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadTagRelatedTypeRawData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonElement

/**
 * Edges given by the values below: Initializing to Checking; Checking to PageRelatedFetching,
 * RouteRelatedFetching, TagRelatedFetching, NoMatch or Ready; each fetching state to Ready or its
 * own failure state; each failure state back to its own fetching state. Nothing leaves NoMatch or
 * Ready.
 */
sealed class PageState {
    object Initializing : PageState()
    object Checking : PageState()
    object NoMatch : PageState()
    object PageRelatedFetching : PageState()
    object PageRelatedFailure : PageState()
    object RouteRelatedFetching : PageState()
    object RouteRelatedFailure : PageState()
    object TagRelatedFetching : PageState()
    object TagRelatedFailure : PageState()
    object Ready : PageState()
}

/** A page's config as the design API gave it: by page id, by route or by tag. */
sealed class PageConfig {
    /**
     * value is nullable, so a fetch that came back empty still yields a PageConfig whose accessors
     * all return null.
     */
    data class PageRelatedType(val value: DCReadPageRelatedTypeRaw?) : PageConfig()
    data class RouteRelatedType(val value: DCReadRouteRelatedTypeRaw?) : PageConfig()
    data class PageTagRelatedType(val value: DCReadTagRelatedTypeRawData?) : PageConfig()

    /**
     * For example PageRelatedType(null).pageRaw is null, while a value with a page returns that
     * page.
     */
    val pageRaw: DCPageRaw?
        get() = when (this) {
            is PageRelatedType -> value?.page
            is RouteRelatedType -> value?.page
            is PageTagRelatedType -> value?.page
        }

    /**
     * deps is what the processor helpers turn into a processor map.
     */
    val deps: Map<String, Any>?
        get() = when (this) {
            is PageRelatedType -> value?.deps
            is RouteRelatedType -> value?.deps
            is PageTagRelatedType -> value?.deps
        }

    val targetId: String?
        get() = when (this) {
            is PageRelatedType -> value?.targetId
            is RouteRelatedType -> value?.targetId
            is PageTagRelatedType -> value?.targetId
        }

    val channelName: String?
        get() = when (this) {
            is PageRelatedType -> value?.channelName
            is RouteRelatedType -> value?.channelName
            is PageTagRelatedType -> value?.channelName
        }

    /** The config rewritten as JSON by [update]. */
    fun transform(update: (JsonElement) -> JsonElement): PageConfig = when (this) {
        is PageRelatedType -> PageRelatedType(value?.let {
            // Encodes the value with its own serializer, lets update rewrite the tree, then
            // decodes into the same type, so the lookup kind is kept; a null value stays null and
            // update is not called. If the rewritten tree no longer fits the type, decoding
            // throws.
            json.decodeFromJsonElement(DCReadPageRelatedTypeRaw.serializer(), update(json.encodeToJsonElement(DCReadPageRelatedTypeRaw.serializer(), it)))
        })
        is RouteRelatedType -> RouteRelatedType(value?.let {
            // The same round trip for the route shape.
            json.decodeFromJsonElement(DCReadRouteRelatedTypeRaw.serializer(), update(json.encodeToJsonElement(DCReadRouteRelatedTypeRaw.serializer(), it)))
        })
        is PageTagRelatedType -> PageTagRelatedType(value?.let {
            // The same round trip for the tag shape.
            json.decodeFromJsonElement(DCReadTagRelatedTypeRawData.serializer(), update(json.encodeToJsonElement(DCReadTagRelatedTypeRawData.serializer(), it)))
        })
    }
}

/**
 * Sealed, with three subclasses below that each add the key their lookup needs: contentId, path
 * with optional lang, or tag.
 */
sealed class PageContext(
    override val id: String,
    val parentId: String,
    override val appGlobal: AppGlobal,
    val pageId: String,
) : ContextBase() {
    /**
     * Mirrors parentId; a page's timestamp is always empty.
     */
    override val parent: String get() = parentId
    override val timestamp: String = ""
    override var error: String = ""
    /**
     * Starts at 0, and only the config and componentRefs setters change it.
     */
    private val _changes = MutableStateFlow(0)
    /** Counts the changes of [config] and [componentRefs], for the renderer to draw the page anew. */
    val changes: StateFlow<Int> = _changes
    /**
     * Starts null without bumping changes; each later assignment bumps it.
     */
    var config: PageConfig? = null
        set(value) { field = value; _changes.update { it + 1 } }
    var initActions: List<InitAction> = emptyList()
    var subscriberRefs: MutableMap<String, ProcessorSubscriber> = mutableMapOf()
    val processorUnitRefs: MutableMap<String, DCMachine<*>> = mutableMapOf()
    /**
     * Values are nullable, so an id can be listed with no machine. Only replacing the whole map
     * bumps changes.
     */
    var componentRefs: MutableMap<String, ComponentMachine?> = mutableMapOf()
        set(value) { field = value; _changes.update { it + 1 } }
}

/**
 * contentId defaults to an empty string.
 */
class PageRelatedContext(id: String, parentId: String, appGlobal: AppGlobal, pageId: String, val contentId: String = "") :
    PageContext(id, parentId, appGlobal, pageId)

/**
 * lang is optional and defaults to null.
 */
class RouteRelatedContext(id: String, parentId: String, appGlobal: AppGlobal, pageId: String, val path: String, val lang: String? = null) :
    PageContext(id, parentId, appGlobal, pageId)

class PageTagRelatedContext(id: String, parentId: String, appGlobal: AppGlobal, pageId: String, val tag: String) :
    PageContext(id, parentId, appGlobal, pageId)

/** A page: it loads its config by page id, route or tag, then spawns its components. */
class PageMachine(context: PageContext, scope: CoroutineScope) : MachineHost<PageState>(scope, PageState.Initializing) {
    /**
     * Declared before init for the same reason as in the app machine: run needs it built first.
     */
    val stateMachine = PageStateMachine(context, scope, PageState.Initializing)

    init {
        run(stateMachine.state)
    }

    /**
     * Returns the context passed in, through the state machine that holds it.
     */
    override fun getContext(): PageContext = stateMachine.context

    companion object {
        /**
         * With no scope given the machine runs in appScope.
         */
        suspend fun create(context: PageContext, scope: CoroutineScope = appScope): PageMachine =
            DCMachine.create { PageMachine(context, scope) }
    }
}

/**
 * Only forwards the event to the machine's dispatchListenedEvent.
 */
internal suspend fun EventListenerHandler(machine: PageStateMachine, event: EventPayload) = machine.dispatchListenedEvent(event)

/**
 * Each call creates a new RouteRelatedRefetchHandler and returns a reference bound to its invoke.
 */
internal fun routeRelatedFailureRefetch() = RouteRelatedRefetchHandler()::invoke

/**
 * Each lambda ignores its receiver and returns a fixed state.
 */
internal val SetupComplete: PageState.Initializing.() -> PageState = { PageState.Checking }
internal val PageIdMissing: PageState.Checking.() -> PageState = { PageState.PageRelatedFetching }
internal val PathMissing: PageState.Checking.() -> PageState = { PageState.RouteRelatedFetching }
internal val TagMissing: PageState.Checking.() -> PageState = { PageState.TagRelatedFetching }
internal val NoIdentifier: PageState.Checking.() -> PageState = { PageState.NoMatch }
internal val PreEntryDone: PageState.Checking.() -> PageState = { PageState.Ready }
internal val PageRelatedDoneState: PageState.PageRelatedFetching.() -> PageState = { PageState.Ready }
internal val PageRelatedNoConfigState: PageState.PageRelatedFetching.() -> PageState = { PageState.PageRelatedFailure }
internal val PageRelatedFailedState: PageState.PageRelatedFetching.() -> PageState = { PageState.PageRelatedFailure }
internal val RefetchFailureState: PageState.PageRelatedFailure.() -> PageState = { PageState.PageRelatedFetching }
internal val RouteDoneState: PageState.RouteRelatedFetching.() -> PageState = { PageState.Ready }
internal val RouteNoConfigState: PageState.RouteRelatedFetching.() -> PageState = { PageState.RouteRelatedFailure }
internal val RouteRelatedRefetchState: PageState.RouteRelatedFailure.() -> PageState = { PageState.RouteRelatedFetching }
/**
 * Unlike the vals above, these tag transitions are functions that return a new lambda on each
 * call.
 */
internal fun tagRelatedCompletedAction(): PageState.TagRelatedFetching.() -> PageState = { PageState.Ready }
internal fun tagRelatedNoConfigAction(): PageState.TagRelatedFetching.() -> PageState = { PageState.TagRelatedFailure }
internal fun tagRelatedFailedAction(): PageState.TagRelatedFetching.() -> PageState = { PageState.TagRelatedFailure }
internal fun tagRelatedFailureRetryAction(): PageState.TagRelatedFailure.() -> PageState = { PageState.TagRelatedFetching }

/**
 * The event is shown through its toString, and only when DCLogger's level lets the message
 * through.
 */
internal fun EventListenerLog(machine: PageStateMachine, event: EventPayload): () -> String =
    { "[KERNEL] PageMachine (${machine.context.id}) eventListener event = $event" }
internal fun DispatchEventLog(event: Any): () -> String = { "[KERNEL] PageMachine dispatchEvent $event" }
internal fun SetConfigLog(config: PageConfig?): () -> String = { "[KERNEL] PageMachine set config $config" }
internal val GetPageRelatedConfigLog: () -> String = { "[KERNEL] PageMachine getPageRelatedConfig" }
internal val GetRouteRelatedConfigLog: () -> String = { "[KERNEL] PageMachine getRouteRelatedConfig" }
internal val GetPageTagRelatedConfigLog: () -> String = { "[KERNEL] PageMachine getPageTagRelatedConfig" }
internal val UpdateComponentRefsLog2: () -> String = { "[KERNEL] PageMachine updateComponentRefs" }
internal val UpdateComponentRefsLog3: () -> String = { "[KERNEL] PageMachine updateComponentRefs: no config" }
internal val UpdateComponentRefsLog4: () -> String = { "[KERNEL] PageMachine updateComponentRefs: no page" }
internal val UpdateComponentRefsLog6: () -> String = { "[KERNEL] PageMachine updateComponentRefs done" }
internal fun PageIdLog(machine: PageStateMachine): () -> String = { "[KERNEL] PageMachine (${machine.context.id}) fetch by page id" }
internal fun PathLog(machine: PageStateMachine): () -> String = { "[KERNEL] PageMachine (${machine.context.id}) fetch by path" }
internal fun TagLog(machine: PageStateMachine): () -> String = { "[KERNEL] PageMachine (${machine.context.id}) fetch by tag" }
internal fun PreEntryLog(machine: PageStateMachine): () -> String = { "[KERNEL] PageMachine (${machine.context.id}) has config" }
/**
 * Reached as NoMatchLogMessage.NoMatchLogMessage, since the val sits inside an object of the same
 * name.
 */
internal object NoMatchLogMessage {
    val NoMatchLogMessage: () -> String = { "[KERNEL] PageMachine no page id, path or tag" }
}
internal val PageRelatedFetchingLogMessage: () -> String = { "[KERNEL] PageMachine fetching by page id" }
internal fun RawConfigLogMessage(raw: Any?): () -> String = { "[KERNEL] PageMachine raw config = $raw" }
/**
 * A null exception message is printed as "null".
 */
internal fun PageRelatedErrorLogMessage(e: Exception): () -> String = { "[KERNEL] PageMachine fetch failed: ${e.message}" }
internal val RouteRelatedLogMessage: () -> String = { "[KERNEL] PageMachine fetching by route" }
internal val RouteRawLogMessage: () -> String = { "[KERNEL] PageMachine route config fetched" }
internal fun tagRelatedFetchStartLog(): () -> String = { "[KERNEL] PageMachine fetching by tag" }
internal fun tagRelatedDataLog(data: Any?): () -> String = { "[KERNEL] PageMachine tag config = $data" }
/**
 * Same form as the page-id failure message, for the tag fetch.
 */
internal fun tagRelatedErrorLog(e: Exception): () -> String = { "[KERNEL] PageMachine tag fetch failed: ${e.message}" }
internal fun componentHiddenLog(id: String): () -> String = { "[KERNEL] PageMachine component $id is hidden" }
internal fun componentRefFoundLog(id: String): () -> String = { "[KERNEL] PageMachine component $id already spawned" }
internal fun componentRawLog(): () -> String = { "[KERNEL] PageMachine component config built" }
internal fun componentMachineSetLog(): () -> String = { "[KERNEL] PageMachine component machine set" }
/**
 * The id is captured when the lambda is created and read only when the message is logged.
 */
internal fun componentNoDepsLog(id: String): () -> String = { "[KERNEL] PageMachine component $id: no deps" }
