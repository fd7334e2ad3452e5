/*
 * Runs one app's startup as a state machine over AppState and AppEvent. It loads the init config,
 * stores it in the context and the shared configStore, and then builds the scaffold, processor
 * units, subscribers and global data from that config. Events reach the machine through
 * eventListener on the channel named by the app global id, which hands each one to
 * handleEventPayload in a new coroutine. The dispatchEvent overloads turn an EventPayload into an
 * AppEvent and feed it to dispatch. The result of a config fetch comes back as a GetInitConfigDone
 * or GetInitConfigError event dispatched into the same machine.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.machine.DCEventSubscriber
import com.quasatra.app.morpheus.machine.infra.addDataStoreWaitingInitAction
import com.quasatra.app.morpheus.machine.infra.getInitActions
import com.quasatra.app.morpheus.machine.infra.getSubscriberMap
import com.quasatra.app.morpheus.machine.infra.runInitActions
import com.quasatra.app.morpheus.machine.infra.scaffold.ScaffoldContext
import com.quasatra.app.morpheus.machine.infra.scaffold.ScaffoldMachine
import com.quasatra.app.morpheus.machine.infra.scaffold.ScaffoldType
import com.quasatra.app.morpheus.machine.infra.spawnProcessorUnit
import com.quasatra.app.morpheus.model.AppEvent
import com.quasatra.app.morpheus.model.DCEventUtils
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.aggregate.DCReadInitConfigTypeRaw

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import mr.c0_2

import p1.d_2


class AppStateMachine(
    val context: AppContext,
    private val scope: CoroutineScope = appScope,
    initialState: AppState
) : d_2<AppState, AppEvent>(initialState), DCEventSubscriber<AppEvent> {

    /**
     * Subscribing and unsubscribing both use this name. When the app global id is blank,
     * setupEventSubscriber subscribes nothing.
     */
    override val channelName: String
        get() = context.appGlobal.id

    /**
     * This is a stored val, so the same lambda instance goes to subscribeEventEmitter and to
     * unsubscribeWithChannel. It only logs and launches, so the emitter's callback returns before
     * handleEventPayload runs.
     */
    internal val eventListener: (EventPayload) -> Unit = { event ->
        DCLogger.log(LogLevel.Info, EventListenerLog(this, event))
        scope.launch {
            handleEventPayload(machine= this@AppStateMachine, event = event)
        }
    }

    internal fun addDataStoreWaitingInitAction() {
        context.addDataStoreWaitingInitAction(context.initActions)
    }

    /**
     * The suspend modifier does not make the caller wait, because the fetch runs in a coroutine
     * launched on scope. The caller learns the result only through the dispatched event. Any
     * Exception from loadInitConfig becomes a GetInitConfigError event instead of propagating.
     */
    internal suspend fun getInitConfig() {
        scope.launch {
            try {
                val raw = loadInitConfig(this@AppStateMachine)
                DCLogger.log(LogLevel.Verbose, InitConfigLog(raw))
                val event = AppEvent.GetInitConfigDone(data = raw)
                dispatch(event)
            } catch (e: Exception) {
                val event = AppEvent.GetInitConfigError(error = e)
                dispatch(event)
            }
        }
    }

    /**
     * Registers this app id as a waiting item in the shared configStore. publishReady removes it
     * again.
     */
    internal fun publishFetching() {
        context.appGlobal.configStore.addWaitingItem(context.id)
    }

    /**
     * The argument is ignored, and each call launches a separate publishDataUpdate for this
     * machine.
     */
    internal val publishData: (Any) -> Unit = {
        scope.launch {
            publishDataUpdate(this@AppStateMachine)
        }
    }

    init {
        // FailureStateBlock is the only block here that is built without a reference to this
        // machine.
        spec {
            a(AppState.Initializing::class) { InitializingState(this@AppStateMachine)(this) }
            a(AppState.Checking::class) { CheckingState(this@AppStateMachine)(this) }
            a(AppState.Fetching::class) { FetchingStateBlock(this@AppStateMachine)(this) }
            a(AppState.Failure::class) { FailureStateBlock(this) }
            a(AppState.Ready::class) { ReadyStateBlock(this@AppStateMachine)(this) }
        }
    }

    /**
     * The waiting entry is removed first, so the configStore no longer lists this id by the time
     * the launched data update runs.
     */
    internal fun publishReady() {
        DCLogger.log(LogLevel.Verbose, PublishReadyLog)
        context.appGlobal.configStore.removeWaitingItem(context.id)
        publishData(PublishReadyNoop)
    }

    internal suspend fun runInitActions() {
        context.runInitActions(context.initActions)
    }

    internal fun runInjectInitActions() {
        // appInit and initConfigFetchBefore receive a null event, while the after and error hooks
        // below receive the triggering event.
        context.appGlobal.infraLifecycleAction.appInit.execute(context, null)
    }

    internal fun runInjectedFetchAfterActions(event: AppEvent.GetInitConfigDone) {
        context.appGlobal.infraLifecycleAction.initConfigFetchAfter.execute(context, event)
    }

    internal fun runInjectedFetchBeforeActions() {
        context.appGlobal.infraLifecycleAction.initConfigFetchBefore.execute(context, null)
    }

    internal fun runInjectedFetchErrorActions(event: AppEvent.GetInitConfigError) {
        context.appGlobal.infraLifecycleAction.initConfigFetchError.execute(context, event)
    }



    /**
     * The fetched config goes to both the shared configStore and this context, so a later
     * setConfigFromStore call can reuse it without another request.
     */
    internal fun setConfigByRequest(event: AppEvent.GetInitConfigDone) {
        context.appGlobal.configStore.initConfig = event.data
        context.config = event.data
    }


    internal fun setConfigFromStore() {
        context.config = context.appGlobal.configStore.initConfig
    }

    /**
     * When the config or theme.preload is null, the method returns early and leaves
     * context.initActions unchanged.
     */
    internal fun setInitActions(initConfig: DCReadInitConfigTypeRaw?) {
        DCLogger.log(LogLevel.Verbose, SetInitActionsStart)

        if (initConfig == null) {
            DCLogger.log(LogLevel.Verbose, SetInitActionsNoRaw)
            return
        }

        var preload = initConfig.theme?.preload
        if  (preload == null) {
            DCLogger.log(LogLevel.Verbose, SetInitActionsNoPreload)
            return
        }

        context.initActions = context.getInitActions(preload, initConfig.deps, "AppMachine")
    }

    /**
     * Each null check returns early without spawning anything. The callback stores every spawned
     * unit in processorUnitRefs under its id, and that same map is also passed in.
     */
    internal suspend fun spawnProcessorUnit(initConfig: DCReadInitConfigTypeRaw?) {
        DCLogger.log(LogLevel.Verbose, SpawnProcessorUnitStart)
        if (initConfig == null) {
            DCLogger.log(LogLevel.Verbose, SpawnProcessorUnitNoConfig)
            return
        }

        if (initConfig.theme == null) {
            DCLogger.log(LogLevel.Verbose, SpawnProcessorUnitNoTheme)
            return
        }

        var preload = initConfig.theme.preload
        if  (preload == null) {
            DCLogger.log(LogLevel.Verbose, SpawnProcessorUnitNoPreload)
            return
        }

        context.spawnProcessorUnit(
            preload,
            initConfig.deps,
            "global",
            context.processorUnitRefs,
            "AppMachine"
        ) { id, unit ->
            context.processorUnitRefs[id] = unit
        };

    }

    /**
     * Only theme presence is checked, and data is not used further. For example, an app global id
     * of "main" gives the scaffold id "main.scaffold".
     */
    internal suspend fun spawnScaffold(data: DCReadInitConfigTypeRaw?) {
        DCLogger.log(LogLevel.Verbose, SpawnScaffoldStart)

        if (data?.theme == null) {
            DCLogger.log(LogLevel.Verbose, SpawnScaffoldNoTheme)
            return
        }

        context.scaffoldRef = ScaffoldMachine.create(
            context = ScaffoldContext(
                id = context.appGlobal.id + ".scaffold",
                parentId = context.id,
                app = context.appGlobal,
                type= ScaffoldType()
            ),
        )

    }

    /**
     * The existing subscriberRefs map is passed to getSubscriberMap, and the map it returns
     * replaces it.
     */
    internal suspend fun spawnSubscriber(initConfig: DCReadInitConfigTypeRaw?) {
        DCLogger.log(LogLevel.Verbose, SpawnSubscriberStart)

        if (initConfig == null) {
            DCLogger.log(LogLevel.Verbose, SpawnSubscriberNoConfig)
            return
        }
        if (initConfig.theme == null) {
            DCLogger.log(LogLevel.Verbose, SpawnSubscriberNoTheme)
            return
        }

        var preload = initConfig.theme.preload
        if  (preload == null) {
            DCLogger.log(LogLevel.Verbose, SpawnSubscriberNoPreload)
            return
        }

        context.subscriberRefs = context.getSubscriberMap(
            preload,
            initConfig.deps,
            context.subscriberRefs,
            null,
            scope,
            "AppMachine"
        )

        DCLogger.log(LogLevel.Verbose, SpawnSubscriberDone)
    }


    /**
     * A missing config, theme or workspace writes null into these fields, so earlier values are
     * lost. i18nSource prefers the theme's value and falls back to the workspace's.
     */
    internal fun updateAppGlobal(data: DCReadInitConfigTypeRaw?){
        DCLogger.log(LogLevel.Verbose, UpdateAppGlobalLog)
        context.appGlobal.globalVar = data?.theme?.globalVar
        context.appGlobal.globalStyle = data?.theme?.globalStyle
        context.appGlobal.i18nDictionary = data?.workspace?.i18nDictionary
        context.appGlobal.i18nSource = data?.theme?.i18nSource ?: data?.workspace?.i18nSource
        context.appGlobal.workspaceId = data?.workspace?._id
        val domain = data?.workspace?.domain
        // The domain is updated only when it is non-null and non-empty. Otherwise the current
        // domain is kept.
        if (domain != null && domain.isNotEmpty()) {
            context.appGlobal.updateDomain(c0_2.R(domain))
        }
    }

    /**
     * Unlike updateAppGlobal, keys are written only when a value exists, so earlier store values
     * survive a missing field.
     */
    internal fun updateDataStore(data: DCReadInitConfigTypeRaw?) {
        DCLogger.log(LogLevel.Verbose, UpdateDataStoreLog)

        val globalVar = data?.theme?.globalVar
        if (globalVar != null){
            context.appGlobal.innerDataStore.setData("globalVar", globalVar)
        }

        val domainList = data?.workspace?.domain
        if(domainList?.isNotEmpty() == true) {
            // Only the first domain is stored. For example, ["a.com", "b.com"] stores "a.com".
            val domain = domainList[0]
            context.appGlobal.innerDataStore.setData("domain", domain)
        }
    }

    override fun clearEventSubscriber() {
        context.appGlobal.eventEmitter.unsubscribeWithChannel(channelName, eventListener)
    }

    override fun setupEventSubscriber(eventEmitter: IEventEmitter) {
        if (!channelName.isBlank()) {
            scope.launch {
                eventEmitter.subscribeEventEmitter(
                    channelName= channelName,
                    callback = eventListener
                )
            }
        }
    }

    /**
     * Payloads for which createAppEvent returns null are dropped silently after logging.
     */
    override suspend fun dispatchEvent(event: EventPayload) {
        DCLogger.log(LogLevel.Info) {  "[KERNEL] AppMachine (" + context.id + ") dispatchEvent EventPayload =  " + event }
        val appEvent = DCEventUtils.createAppEvent(event) ?: return

        dispatchEvent(appEvent)
    }

    override suspend fun dispatchEvent(event: AppEvent) {
        DCLogger.log(LogLevel.Info) {  "[KERNEL] AppMachine (" + context.id + ") dispatchEvent " + event }
        dispatch(event)
    }
}
