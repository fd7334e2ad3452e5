package com.quasatra.app.morpheus.machine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A DCMachine that runs a state machine: it collects the machine's states into machineState, which
 * keeps the latest one for late collectors.
 */
abstract class MachineHost<S>(scope: CoroutineScope, private val initializingState: S) : DCMachine<S>(scope) {
    override val machineState = MutableSharedFlow<S>(replay = 1)

    val currentState: S? get() = machineState.replayCache.lastOrNull()

    override fun getInitializingState(): S = initializingState

    protected fun run(states: Flow<S>) {
        scope.launch { states.collect { machineState.emit(it) } }
    }
}
