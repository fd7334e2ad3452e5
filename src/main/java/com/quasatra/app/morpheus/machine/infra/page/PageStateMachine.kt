/*
 * Drives one page through a fixed set of lifecycle states, each mapped in `spec` to a handler
 * object that calls back into this class's internal methods. Handlers fetch page, route or tag
 * config through `infraService`, store it with `setConfig`, and on the way to Ready call
 * `preEntryReady` to build processors, subscribers, component machines and init actions. The
 * shared `context` is mutable: handlers read and replace its config, refs, init actions and error.
 * Outside events arrive on the channel named by `context.id`, are handled in `scope`, and reach
 * the machine through `dispatchEvent`.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.core.eventbus.SubscribeOption
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.machine.DCEventSubscriber
import com.quasatra.app.morpheus.machine.DCMachine
import com.quasatra.app.morpheus.machine.infra.addDataStoreWaitingInitAction
import com.quasatra.app.morpheus.machine.infra.getInitActions
import com.quasatra.app.morpheus.machine.infra.getSubscriberMap
import com.quasatra.app.morpheus.machine.infra.runInitActions
import com.quasatra.app.morpheus.machine.infra.spawnProcessorUnit
import com.quasatra.app.morpheus.machine.infra.component.ComponentContext
import com.quasatra.app.morpheus.machine.infra.component.ComponentMachine
import com.quasatra.app.morpheus.misc.serializetion.getProcessorMap
import com.quasatra.app.morpheus.model.DCEventUtils
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.PageEvent
import com.quasatra.app.morpheus.model.aggregate.DCPageRaw
import com.quasatra.app.morpheus.model.aggregate.DCProcessorRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadComponentRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadPageRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadRouteRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadTagRelatedTypeRawData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import statemachine.StateMachine

/**
 * PageMachine: 用於管理 page 的生命週期
 *
 * 這個 Machine 統一用 ctx.id 來 subscribe EventEmitter channel
 */
class PageStateMachine(context: PageContext, private val scope: CoroutineScope = appScope, initialState: PageState
) : StateMachine<PageState, PageEvent>(initialState), DCEventSubscriber<PageEvent> {

    val context: PageContext = context

    /**
     * Derived from `context.id` on every read, so subscribing and unsubscribing always use the
     * same channel.
     */
    override val channelName: String
        get() = context.id

    /**
     * Kept in a field so that `setupEventSubscriber` and `clearEventSubscriber` hand the emitter
     * the very same lambda instance. Handling is launched in `scope`, so the listener returns as
     * soon as it has logged, and slow handling does not block the emitter.
     */
    private val eventListener: (EventPayload) -> Unit = { it: EventPayload ->
        DCLogger.log(LogLevel.Info, EventListenerLog(this, it))
        scope.launch {
            EventListenerHandler(this@PageStateMachine, it)
        }
        Unit
    }

    /**
     * The waiting item is registered at construction, before any state runs. It is removed only at
     * the end of `preEntryReady`, so the config store counts this page as pending for the whole
     * fetch and init sequence.
     */
    init {
        addConfigStoreWaitingItem()
        // Handlers built with `this@PageStateMachine` need the machine's internal methods. The
        // `NoMatch`, `PageRelatedFailure`, `RouteRelatedFailure` and `TagRelatedFailure` handlers
        // are given no machine reference.
        spec {
            on(PageState.Initializing::class, InitializingState(this@PageStateMachine))
            on(PageState.Checking::class, CheckingState(this@PageStateMachine))
            on(PageState.NoMatch::class, NoMatchBlock::invoke)
            on(PageState.PageRelatedFetching::class, PageRelatedFetchingBlock(this@PageStateMachine)::invoke)
            on(PageState.PageRelatedFailure::class, PageRelatedFailureBlock::invoke)
            on(PageState.RouteRelatedFetching::class, RouteRelatedFetchingBlock(this@PageStateMachine)::invoke)
            on(PageState.RouteRelatedFailure::class, RouteRelatedFailureRefetchHandler)
            on(PageState.TagRelatedFetching::class, TagRelatedFetchingHandler(this@PageStateMachine))
            on(PageState.TagRelatedFailure::class, TagRelatedFailureRefetchHandler)
            on(PageState.Ready::class, ReadyState(this@PageStateMachine))
        }
    }

    override fun clearEventSubscriber() {
        context.appGlobal.eventEmitter.unsubscribeWithChannel(channelName, eventListener)
    }

    /**
     * Keyed by `context.id`, the same key that `removeConfigStoreWaitingItem` later removes.
     */
    private fun addConfigStoreWaitingItem() {
        val appGlobal = context.appGlobal
        val id = context.id
        appGlobal.configStore.addWaitingItem(id)
    }

    private fun removeConfigStoreWaitingItem() {
        context.appGlobal.configStore.removeWaitingItem(context.id)
    }

    /**
     * Reads `context.initActions` at call time, so it must run after `setInitActions` has replaced
     * that list.
     */
    private fun addDataStoreWaitingInitAction() {
        addDataStoreWaitingInitAction(context, context.initActions)
    }

    private fun removeDataStoreWaitingItem() {
    }

    /**
     * Copying into a local val lets the `when` smart-cast to each context subtype before assigning
     * the error. An empty string, not null, marks "no error".
     */
    internal fun clearError() {
        val context = context
        when (context) {
            is PageRelatedContext -> context.error = ""
            is RouteRelatedContext -> context.error = ""
            is PageTagRelatedContext -> context.error = ""
        }
    }

    internal fun setError(error: String) {
        val context = context
        when (context) {
            is PageRelatedContext -> context.error = error
            is RouteRelatedContext -> context.error = error
            is PageTagRelatedContext -> context.error = error
        }
    }

    /**
     * Returns null without querying when the context is not page-related or `pageId` is null or
     * empty. Otherwise it returns whatever `infraService` gives, which may itself be null.
     */
    internal suspend fun getPageRelatedConfig(): DCReadPageRelatedTypeRaw? {
        DCLogger.log(LogLevel.Verbose, GetPageRelatedConfigLog)
        val pageId = (context as? PageRelatedContext)?.pageId
        if (!pageId.isNullOrEmpty()) {
            return context.appGlobal.infraService.getPageRelatedConfig(pageId)
        }
        return null
    }

    /**
     * Unlike the page and tag variants, an empty `path` is still sent to `infraService`; only a
     * non-route context short-circuits to null.
     */
    internal suspend fun getRouteRelatedConfig(): DCReadRouteRelatedTypeRaw? {
        DCLogger.log(LogLevel.Verbose, GetRouteRelatedConfigLog)
        if (context is RouteRelatedContext) {
            val path = context.path
            val lang = context.lang
            return context.appGlobal.infraService.getRouteRelatedConfig(path, lang)
        }
        return null
    }

    /**
     * Same guard as `getPageRelatedConfig`: a missing or empty tag yields null without a service
     * call.
     */
    internal suspend fun getPageTagRelatedConfig(): DCReadTagRelatedTypeRawData? {
        DCLogger.log(LogLevel.Verbose, GetPageTagRelatedConfigLog)
        val tag = (context as? PageTagRelatedContext)?.tag
        if (!tag.isNullOrEmpty()) {
            return context.appGlobal.infraService.getPageByTag(tag)
        }
        return null
    }

    /**
     * Runs the shared fetch-error lifecycle action with this page's context and a null second
     * argument.
     */
    internal fun runFetchError() {
        val context = context
        val infraLifecycleAction = context.appGlobal.infraLifecycleAction
        infraLifecycleAction.pageContentFetchError.execute(context, null)
    }

    internal fun runFetchAfterSegment() {
        val context = context
        val infraLifecycleAction = context.appGlobal.infraLifecycleAction
        infraLifecycleAction.pageContentFetchAfter.execute(context, null)
    }

    /**
     * The order matters. Every step reads `context.config`, so `setConfig` must come first.
     * `addDataStoreWaitingInitAction` reads the list built by `setInitActions`. The config-store
     * waiting item is cleared only after `runInitActions` has finished suspending.
     */
    internal suspend fun preEntryReady() {
        spawnProcessorUnit(context.config)
        spawnSubscriber(context.config)
        updateComponentRefs()
        setInitActions(context.config)
        addDataStoreWaitingInitAction()
        runInitActions()
        removeConfigStoreWaitingItem()
        removeDataStoreWaitingItem()
    }

    private suspend fun runInitActions() {
        runInitActions(context, context.initActions)
    }

    /**
     * Publishes nothing if there is no config or it has no `channelName`. Otherwise it publishes
     * first to the page's config channel and then to the app-wide channel `appGlobal.id`. The
     * other `*Ready` publishers below follow the same pattern.
     */
    internal suspend fun publishInsertConfigReady() {
        val channelName = context.config?.channelName ?: return
        val event = EventPayload("INSERT_CONFIG_AFTER")
        context.appGlobal.eventEmitter.publish(channelName, event)
        context.appGlobal.eventEmitter.publish(context.appGlobal.id, EventPayload("INSERT_CONFIG_AFTER"))
    }

    internal suspend fun publishEditConfigReady() {
        val channelName = context.config?.channelName ?: return
        val event = EventPayload("EDIT_CONFIG_AFTER")
        context.appGlobal.eventEmitter.publish(channelName, event)
        context.appGlobal.eventEmitter.publish(context.appGlobal.id, EventPayload("EDIT_CONFIG_AFTER"))
    }

    internal suspend fun publishDeleteConfigReady() {
        val channelName = context.config?.channelName ?: return
        val event = EventPayload("DELETE_CONFIG_AFTER")
        context.appGlobal.eventEmitter.publish(channelName, event)
        context.appGlobal.eventEmitter.publish(context.appGlobal.id, EventPayload("DELETE_CONFIG_AFTER"))
    }

    internal suspend fun publishDeleteComponentReady() {
        val channelName = context.config?.channelName ?: return
        val event = EventPayload("DELETE_COMPONENT_AFTER")
        context.appGlobal.eventEmitter.publish(channelName, event)
        context.appGlobal.eventEmitter.publish(context.appGlobal.id, EventPayload("DELETE_COMPONENT_AFTER"))
    }

    internal suspend fun publishAddComponentReady() {
        val channelName = context.config?.channelName ?: return
        val event = EventPayload("ADD_COMPONENT_AFTER")
        context.appGlobal.eventEmitter.publish(channelName, event)
        context.appGlobal.eventEmitter.publish(context.appGlobal.id, EventPayload("ADD_COMPONENT_AFTER"))
    }

    /**
     * Unlike the edit, insert and delete notices, READY goes only to the page's config channel,
     * not to `appGlobal.id`.
     */
    internal suspend fun publishReady() {
        val channelName = context.config?.channelName ?: return
        val event = EventPayload("READY")
        context.appGlobal.eventEmitter.publish(channelName, event)
    }

    /**
     * Fire-and-forget: `context.error` and `context.timestamp` are read when the coroutine runs,
     * not when this method is called. The timestamp channel is used only when a timestamp exists;
     * "system" always receives the error.
     */
    internal fun publishGetPageRelatedError() {
        scope.launch {
            context.timestamp?.let { timestamp ->
                context.appGlobal.eventEmitter.publish(timestamp, EventPayload("ERROR", mapOf("error" to context.error)))
            }
            context.appGlobal.eventEmitter.publish("system", EventPayload("ERROR", mapOf("error" to context.error)))
        }
    }

    /**
     * The subscription is made inside a launched coroutine, so it may not yet be active when this
     * method returns.
     */
    override fun setupEventSubscriber(eventEmitter: IEventEmitter) {
        scope.launch {
            val subscribeOption = SubscribeOption(from = channelName)
            eventEmitter.subscribeWithChannel(channelName, subscribeOption, eventListener)
        }
    }

    override suspend fun dispatchEvent(event: PageEvent) {
        DCLogger.log(LogLevel.Info, DispatchEventLog(event))
        dispatch(event)
    }

    /**
     * The config store is updated under `context.id` before the context itself; a null config is
     * passed to both.
     */
    internal fun setConfig(config: PageConfig?) {
        DCLogger.log(LogLevel.Verbose, SetConfigLog(config))
        context.appGlobal.configStore.addPageConfig(context.id, config)
        context.config = config
    }

    /**
     * The `when` has no else branch, so these three subtypes cover every `PageContext`.
     */
    internal fun hasConfig(): Boolean {
        return when (val context = context) {
            is PageRelatedContext -> context.config != null
            is RouteRelatedContext -> context.config != null
            is PageTagRelatedContext -> context.config != null
        }
    }

    /**
     * False for any other context type; true only for a non-empty `pageId`.
     */
    internal fun hasPageId(): Boolean {
        return context is PageRelatedContext && context.pageId.length > 0
    }

    internal fun hasPath(): Boolean {
        return context is RouteRelatedContext && context.path.length > 0
    }

    internal fun hasTag(): Boolean {
        return context is PageTagRelatedContext && context.tag.length > 0
    }

    /**
     * When `config` is null, the safe call leaves it null. Like insert and edit, this changes only
     * `context.config` and does not update the config store as `setConfig` does.
     */
    internal fun deleteConfig(target: String) {
        context.config = context.config?.transform(DeleteConfigUpdate(target))
    }

    internal fun insertConfig(target: String, key: Any?, value: Int) {
        context.config = context.config?.transform(InsertConfigUpdate(target, key, value))
    }

    internal fun editConfig(target: String, value: Any?) {
        context.config = context.config?.transform(EditConfigUpdate(target, value))
    }

    /**
     * Leaves `subscriberRefs` unchanged when there is no preload list. Otherwise the current map
     * goes into `getSubscriberMap` and its result replaces the field.
     */
    private fun spawnSubscriber(pageConfig: PageConfig?) {
        val preload = pageConfig?.pageRaw?.preload ?: return
        val processorMap: Map<String, DCProcessorRaw?> = getProcessorMap(pageConfig.deps)
        context.subscriberRefs = getSubscriberMap(context, preload, processorMap, context.subscriberRefs, "data", scope, "PageMachine")
    }

    /**
     * A missing preload becomes an empty list, so `initActions` is always reassigned here,
     * possibly to an empty list.
     */
    private fun setInitActions(pageConfig: PageConfig?) {
        val preload: List<String> = pageConfig?.pageRaw?.preload ?: emptyList()
        val processorMap: Map<String, DCProcessorRaw?> = getProcessorMap(pageConfig?.deps)
        context.initActions = getInitActions(context, preload, processorMap, "PageMachine")
    }

    /**
     * Returns early with no `pageRaw`, no `targetId` or no preload. The callback records each
     * spawned machine in `processorUnitRefs` under its id.
     */
    private suspend fun spawnProcessorUnit(pageConfig: PageConfig?) {
        val pageRaw = pageConfig?.pageRaw ?: return
        val processorMap: Map<String, DCProcessorRaw?> = getProcessorMap(pageConfig.deps)
        val targetId = pageConfig.targetId ?: return
        val preload = pageRaw.preload ?: return
        spawnProcessorUnit(context, preload, processorMap, targetId, context.processorUnitRefs, "PageMachine") { id: String, machine: DCMachine<*> ->
            context.processorUnitRefs[id] = machine
        }
    }

    /**
     * Builds a fresh map and fills it on `Dispatchers.Default` through the three-argument
     * overload. It then replaces `componentRefs` wholesale, so refs absent from the new page are
     * dropped. If the config or its page is null, the previous refs stay as they were.
     */
    internal suspend fun updateComponentRefs() {
        DCLogger.log(LogLevel.Verbose, UpdateComponentRefsLog2)
        val context = context
        val config = context.config
        if (config == null) {
            DCLogger.log(LogLevel.Verbose, UpdateComponentRefsLog3)
            return
        }
        // Each config variant carries its page inside a nullable `value`, so any variant can still
        // yield a null page.
        val page: DCPageRaw? = when (config) {
            is PageConfig.PageRelatedType -> config.value?.page
            is PageConfig.RouteRelatedType -> config.value?.page
            is PageConfig.PageTagRelatedType -> config.value?.page
        }
        if (page == null) {
            DCLogger.log(LogLevel.Verbose, UpdateComponentRefsLog4)
            return
        }
        val refs = mutableMapOf<String, ComponentMachine?>()
        withContext(Dispatchers.Default) {
            updateComponentRefs(page.component, config, refs)
        }
        context.componentRefs = refs
        DCLogger.log(LogLevel.Verbose, UpdateComponentRefsLog6)
    }

    /**
     * The component's channel joins the two ids with a dot: id "p1" and componentId "c2" give
     * "p1.c2". `index` is always 0, `parentId` is the `componentId`, and the page's own id is
     * passed second.
     */
    internal suspend fun genComponentMachine(id: String, componentRelatedType: DCReadComponentRelatedTypeRaw, componentId: String): ComponentMachine? {
        return ComponentMachine.create(
            ComponentContext(
                id,
                context.id,
                context.appGlobal,
                channelName = "${id}.${componentId}",
                index = 0,
                parentId = componentId,
                componentConfig = componentRelatedType
            )
        )
    }

    /**
     * `createPageEvent` decides which payloads map to a `PageEvent`. Those that yield null are
     * dropped without dispatch, and the rest go through the `PageEvent` overload.
     */
    override suspend fun dispatchEvent(event: EventPayload) {
        DCLogger.log(LogLevel.Info) {
            "[KERNEL] PageMachine (${context.id}) dispatchEvent EventPayload = $event"
        }
        val pageEvent = DCEventUtils.createPageEvent(event)
        if (pageEvent != null) {
            dispatchEvent(pageEvent)
        }
    }
}
