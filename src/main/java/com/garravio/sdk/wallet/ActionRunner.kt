package com.garravio.sdk.wallet

/** Runs the wrapped action. */
class ActionRunner(
    private val action: (() -> Unit),
) : () -> Unit {
    override fun invoke() {
        // Each call reruns the wrapped action. The runner itself keeps no state.
        action.invoke()
    }
}
