/*
 * Wraps a no-argument function and runs it unchanged on each invoke.
 */
package com.garravio.sdk.wallet

class VoidFunctionWrapper(
    private val function: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        function.invoke()
    }
}
