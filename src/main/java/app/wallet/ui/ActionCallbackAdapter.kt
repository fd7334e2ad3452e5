/*
 * Wraps an OpenUrlAction as a no-argument Unit function, forwarding each call to it.
 */
package app.wallet.ui

class ActionCallbackAdapter(private val action: OpenUrlAction) : Function0<Unit> {
    override fun invoke() {
      action()
    }
}
