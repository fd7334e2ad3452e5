/*
 * Builds the component level of the machine tree. ComponentState lists the states, and
 * ComponentContext carries a component's identity, depth, config and spawned pieces.
 * ComponentMachine hosts a ComponentStateMachine and republishes its states through machineState.
 * Replacing config or childComponentRefs bumps a counter flow for observers. The f_2 extensions
 * hand each state's block to the matching state block, taking the machine from owner. The
 * transition lambdas return fixed next states, and the log lambdas are evaluated only when
 * DCLogger's level allows.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.machine.ContextBase
import com.quasatra.app.morpheus.machine.DCMachine
import com.quasatra.app.morpheus.machine.MachineHost
import com.quasatra.app.morpheus.machine.infra.InitAction
import com.quasatra.app.morpheus.machine.infra.ProcessorSubscriber
import com.quasatra.app.morpheus.model.ComponentEvent
import com.quasatra.app.morpheus.model.aggregate.DCReadComponentRelatedTypeRaw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import p1.f_2

/**
 * Edges given by the lambdas below: Initializing to Checking; Checking to ExceedDepth, Fetching or
 * Ready; Fetching to Failure or Ready; Failure back to Fetching. No lambda here leaves ExceedDepth
 * or Ready.
 */
sealed class ComponentState {
    object Initializing : ComponentState()
    object Checking : ComponentState()
    object Fetching : ComponentState()
    object ExceedDepth : ComponentState()
    object Failure : ComponentState()
    object Ready : ComponentState()
}

/**
 * A component's context. [componentId] names the component (the design API is asked for it unless
 * [componentConfig] is given; a page hands its component's id as [parentId]), and with [id] the
 * channel it listens on; [timestamp], when set, is the channel its parent hears DONE and ERROR on;
 * [depth] counts the components above it.
 */
class ComponentContext(
    override val id: String,
    override val parent: String = "",
    override val appGlobal: AppGlobal,
    val channelName: String = "",
    val index: Int = 0,
    val parentId: String = "",
    componentConfig: DCReadComponentRelatedTypeRaw? = null,
    override val timestamp: String = "",
    val depth: Int = 0,
    val componentId: String = parentId,
    val refContentId: String = "",
) : ContextBase() {
    /**
     * componentId defaults to parentId, so a context built with parentId "c1" and no componentId
     * names component "c1".
     */
    override var error: String = ""
    /**
     * Starts at 0 and is written only by the two setters below; outside code sees the read-only
     * changes.
     */
    private val _changes = MutableStateFlow(0)
    /** Counts the changes of [config] and [childComponentRefs], for the renderer to draw them anew. */
    val changes: StateFlow<Int> = _changes
    /**
     * The constructor value goes straight into the field, so construction does not bump changes;
     * every later assignment does, even when the same config is assigned again.
     */
    var config: DCReadComponentRelatedTypeRaw? = componentConfig
        set(value) { field = value; _changes.update { it + 1 } }
    var initActions: List<InitAction> = emptyList()
    val processorUnitRefs: MutableMap<String, DCMachine<*>> = mutableMapOf()
    var subscriberRefs: MutableMap<String, ProcessorSubscriber> = mutableMapOf()
    /**
     * Only replacing the whole map bumps changes; putting into or removing from the current map
     * does not.
     */
    var childComponentRefs: MutableMap<String, ComponentMachine> = mutableMapOf()
        set(value) { field = value; _changes.update { it + 1 } }
    val systemChannel: String = "system"
}

/** A component: it loads its config unless given one, then spawns its processors and child components. */
class ComponentMachine(context: ComponentContext, scope: CoroutineScope) : MachineHost<ComponentState>(scope, ComponentState.Initializing) {
    /**
     * ComponentStateMachine takes the initial state before the scope, unlike the app and page
     * state machines.
     */
    val stateMachine = ComponentStateMachine(context, ComponentState.Initializing, scope)

    init {
        run(stateMachine.state)
    }

    override fun getContext(): ComponentContext = stateMachine.context

    companion object {
        /**
         * With no scope given the machine runs in appScope.
         */
        suspend fun create(context: ComponentContext, scope: CoroutineScope = appScope): ComponentMachine =
            DCMachine.create { ComponentMachine(context, scope) }
    }
}

/**
 * owner is cast, so a handler whose owner is not a ComponentStateMachine throws
 * ClassCastException.
 */
private val f_2<*, *, *>.machine get() = owner as ComponentStateMachine

/**
 * Each handler builds a new state block per call and applies it to the receiver;
 * ExceedDepthStateBlock is used without a machine.
 */
internal fun f_2<ComponentState.Initializing, ComponentState, ComponentEvent>.initializingHandler() = InitializingStateBlock(machine).invoke(this)
internal fun f_2<ComponentState.Checking, ComponentState, ComponentEvent>.checkingHandler() = CheckingStateBlock(machine).invoke(this)
internal fun f_2<ComponentState.Fetching, ComponentState, ComponentEvent>.fetchingHandler() = FetchingStateBlock(machine).invoke(this)
internal fun f_2<ComponentState.ExceedDepth, ComponentState, ComponentEvent>.exceedDepthHandler() = ExceedDepthStateBlock.invoke(this)
internal fun f_2<ComponentState.Failure, ComponentState, ComponentEvent>.failureHandler() = FailureStateBlock(machine).invoke(this)
internal fun f_2<ComponentState.Ready, ComponentState, ComponentEvent>.readyHandler() = ComponentStateMachineReadyBlock(machine).invoke(block)

/**
 * Like the app's transitions, each lambda ignores its receiver.
 */
internal val InitializingResult: ComponentState.Initializing.() -> ComponentState = { ComponentState.Checking }
internal val DepthExceededResult: ComponentState.Checking.() -> ComponentState = { ComponentState.ExceedDepth }
internal val NoConfigResult: ComponentState.Checking.() -> ComponentState = { ComponentState.Fetching }
internal val CheckedResult: ComponentState.Checking.() -> ComponentState = { ComponentState.Ready }
internal val NullResultState: ComponentState.Fetching.() -> ComponentState = { ComponentState.Failure }
internal val FailedState: ComponentState.Fetching.() -> ComponentState = { ComponentState.Failure }
internal val FetchedState: ComponentState.Fetching.() -> ComponentState = { ComponentState.Ready }
internal val RetryingResult: ComponentState.Failure.() -> ComponentState = { ComponentState.Fetching }

/**
 * id and depth are read when the message is built by DCLogger, not when the lambda is created.
 */
internal fun CheckingLogMessage(machine: ComponentStateMachine): () -> String =
    { "[KERNEL] ComponentMachine (${machine.context.id}) checking, depth ${machine.context.depth}" }
internal val FetchStartMessage: () -> String = { "[KERNEL] ComponentMachine fetching config" }
/**
 * The result is shown through its toString, or as "null".
 */
internal fun FetchedMessage(result: DCReadComponentRelatedTypeRaw?): () -> String = { "[KERNEL] ComponentMachine fetched $result" }
