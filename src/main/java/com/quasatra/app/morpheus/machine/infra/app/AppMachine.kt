/*
 * Builds the app's root machine. AppState lists its states, and AppContext holds what the machine
 * gathers: the init config, init actions, processor units, subscribers and the scaffold.
 * AppMachine feeds AppStateMachine's state flow into its replaying machineState. The top-level
 * values below are helpers that take an AppStateMachine. Event, publish and config handlers run an
 * action object inside a coroutineScope. Transition lambdas ignore their receiver and return a
 * fixed next state, so the receiver type only marks the state they leave. Log lambdas let DCLogger
 * skip building the text when the level filters it out.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.core.eventbus.SubscribeOption
import com.quasatra.app.morpheus.machine.ContextBase
import com.quasatra.app.morpheus.machine.DCMachine
import com.quasatra.app.morpheus.machine.MachineHost
import com.quasatra.app.morpheus.machine.infra.InitAction
import com.quasatra.app.morpheus.machine.infra.ProcessorSubscriber
import com.quasatra.app.morpheus.machine.infra.scaffold.ScaffoldMachine
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.aggregate.DCReadInitConfigTypeRaw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Edges given by the lambdas below: Initializing to Checking; Checking to Fetching or Ready;
 * Fetching to Ready, Failure or Fetching again; Failure and Ready both back to Fetching.
 */
sealed class AppState {
    object Initializing : AppState()
    object Checking : AppState()
    object Fetching : AppState()
    object Failure : AppState()
    object Ready : AppState()
}

class AppContext(
    override val id: String,
    override val parent: String = "",
    override val appGlobal: AppGlobal,
) : ContextBase() {
    /**
     * Set once at construction to the creation time in epoch milliseconds, as text.
     */
    override val timestamp: String = System.currentTimeMillis().toString()
    override var error: String = ""
    var config: DCReadInitConfigTypeRaw? = null
    var initActions: List<InitAction> = emptyList()
    val processorUnitRefs: MutableMap<String, DCMachine<*>> = mutableMapOf()
    /**
     * A var, so a fresh map, such as the one getSubscriberMap returns, can replace it whole.
     */
    var subscriberRefs: MutableMap<String, ProcessorSubscriber> = mutableMapOf()
    var scaffoldRef: ScaffoldMachine? = null

    /**
     * The var error already gives the JVM a setter named setError(String), so this function needs
     * another JVM name to avoid a clash.
     */
    @JvmName("recordError")
    fun setError(error: String) {
        this.error = error
    }
}

/** The app's root machine: it loads the init config and spawns the scaffold. */
class AppMachine(context: AppContext, scope: CoroutineScope) : MachineHost<AppState>(scope, AppState.Initializing) {
    /**
     * Declared before the init block, because property initializers and init blocks run in order
     * and run(stateMachine.state) needs it built.
     */
    val stateMachine = AppStateMachine(context, scope, AppState.Initializing)

    init {
        run(stateMachine.state)
    }

    /**
     * Returns the context object held by the state machine, the one passed to the constructor.
     */
    override fun getContext(): AppContext = stateMachine.context

    companion object {
        /**
         * With no scope given the machine runs in appScope.
         */
        suspend fun create(context: AppContext, scope: CoroutineScope = appScope): AppMachine =
            DCMachine.create { AppMachine(context, scope) }
    }
}

/**
 * The option's from is the channel itself.
 */
internal suspend fun IEventEmitter.subscribeEventEmitter(channelName: String, callback: (EventPayload) -> Unit) =
    subscribeWithChannel(channelName, SubscribeOption(from = channelName), callback)

/**
 * coroutineScope returns only after the action and every coroutine it launches in the given scope
 * have finished, and rethrows their failure here.
 */
internal suspend fun handleEventPayload(machine: AppStateMachine, event: EventPayload) =
    coroutineScope { EventListenerAction(machine, event)(this) }

internal suspend fun publishDataUpdate(machine: AppStateMachine) = coroutineScope { PublishDataAction(machine)(this) }

/**
 * Same pattern: the call returns once InitConfigLoader's work in the scope is complete.
 */
internal suspend fun loadInitConfig(machine: AppStateMachine) = coroutineScope { InitConfigLoader(machine)(this) }

internal val InitializedStep: AppState.Initializing.() -> AppState = { AppState.Checking }
internal val CheckingMissingStep: AppState.Checking.() -> AppState = { AppState.Fetching }
internal val CheckedStep: AppState.Checking.() -> AppState = { AppState.Ready }
internal val FetchedStep: AppState.Fetching.() -> AppState = { AppState.Ready }
internal val PublishedStep: AppState.Fetching.() -> AppState = { AppState.Ready }
internal val FetchErrorStep: AppState.Fetching.() -> AppState = { AppState.Failure }
internal val FetchingRefetchStep: AppState.Fetching.() -> AppState = { AppState.Fetching }
internal val fetchingErrorTransition: AppState.Fetching.() -> AppState = { AppState.Failure }
/**
 * Ready also leads back to Fetching, so the config can be fetched again after success as well as
 * after failure.
 */
internal val refetchFailureTransition: AppState.Failure.() -> AppState = { AppState.Fetching }
internal val refetchReadyTransition: AppState.Ready.() -> AppState = { AppState.Fetching }

/**
 * Each call builds a new handler object; none is cached.
 */
internal fun onFetchingEnter(machine: AppStateMachine) = FetchingAction(machine)
internal fun onRefetchFetching() = FetchingRefetch()
internal fun onInitConfigDoneFetching(machine: AppStateMachine) = FetchingDone(machine)
internal fun onReadyToPublishFetching() = FetchingReady()
internal fun onInitConfigErrorFetching(machine: AppStateMachine) = FetchingError(machine)

/**
 * The id is read when DCLogger calls the lambda, which happens only once the level check has
 * passed.
 */
internal fun EventListenerLog(machine: AppStateMachine, event: EventPayload): () -> String =
    { "[KERNEL] AppMachine (${machine.context.id}) eventListener event = $event" }
internal fun InitConfigLog(raw: DCReadInitConfigTypeRaw?): () -> String = { "[KERNEL] AppMachine init config = $raw" }
internal val PublishReadyLog: () -> String = { "[KERNEL] AppMachine publishReady" }
internal val FetchLogMessage: () -> String = { "[KERNEL] AppMachine fetching init config" }
internal val readyLogMessage: () -> String = { "[KERNEL] AppMachine ready" }
internal val SetInitActionsStart: () -> String = { "[KERNEL] AppMachine setInitActions" }
internal val SetInitActionsNoRaw: () -> String = { "[KERNEL] AppMachine setInitActions: no init config" }
internal val SetInitActionsNoPreload: () -> String = { "[KERNEL] AppMachine setInitActions: no preload" }
internal val SpawnProcessorUnitStart: () -> String = { "[KERNEL] AppMachine spawnProcessorUnit" }
internal val SpawnProcessorUnitNoConfig: () -> String = { "[KERNEL] AppMachine spawnProcessorUnit: no init config" }
internal val SpawnProcessorUnitNoTheme: () -> String = { "[KERNEL] AppMachine spawnProcessorUnit: no theme" }
internal val SpawnProcessorUnitNoPreload: () -> String = { "[KERNEL] AppMachine spawnProcessorUnit: no preload" }
internal val SpawnScaffoldStart: () -> String = { "[KERNEL] AppMachine spawnScaffold" }
internal val SpawnScaffoldNoTheme: () -> String = { "[KERNEL] AppMachine spawnScaffold: no theme" }
internal val SpawnSubscriberStart: () -> String = { "[KERNEL] AppMachine spawnSubscriber" }
internal val SpawnSubscriberNoConfig: () -> String = { "[KERNEL] AppMachine spawnSubscriber: no init config" }
internal val SpawnSubscriberNoTheme: () -> String = { "[KERNEL] AppMachine spawnSubscriber: no theme" }
internal val SpawnSubscriberNoPreload: () -> String = { "[KERNEL] AppMachine spawnSubscriber: no preload" }
internal val SpawnSubscriberDone: () -> String = { "[KERNEL] AppMachine spawnSubscriber done" }
internal val UpdateAppGlobalLog: () -> String = { "[KERNEL] AppMachine updateAppGlobal" }
internal val UpdateDataStoreLog: () -> String = { "[KERNEL] AppMachine updateDataStore" }
