/*
 * Base class for state machines that publish states on a shared flow and signal readiness once a
 * state other than the initializing one appears. create builds a machine through a factory, starts
 * initialize, and suspends until that readiness callback fires.
 */
package com.quasatra.app.morpheus.machine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class DCMachine<S>(
    val scope: CoroutineScope,
) {
    /**
     * With the default replay of 0, a state emitted before initialize starts collecting is not
     * seen, so it cannot signal readiness.
     */
    open val machineState = MutableSharedFlow<S>()

    open fun getContext(): ContextBase? {
        return null
    }

    abstract fun getInitializingState(): S

    fun initialize(initialized:(Boolean) -> Unit) {
        scope.launch {
            machineState
                .map { it != getInitializingState() }
                .distinctUntilChanged()
                .first { it == true }.let {
                    initialized(it)
                }
        }
    }

    companion object {
        suspend fun <S, M : DCMachine<S>> create(factory: () -> M): M = suspendCancellableCoroutine { cont ->
            val factoryMachine = factory()
            factoryMachine.initialize {
                // The callback only ever receives true. If no non-initializing state is ever
                // emitted, the caller stays suspended until it is cancelled.
                if (it) {
                    cont.resume(factoryMachine)
                }
            }
        }
    }
}
