/*
 * Adapts a Kotlin lambda into a Function0 object whose invoke simply calls it.
 */
package app.wallet.ui

class FunctionCallbackAdapter(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
      action()
    }
}
