/*
 * Presents an OpenUrlAction as a plain no-argument callback that simply invokes it.
 */
package app.wallet.ui

class RunAndReturnUnitWrapper(private val action: OpenUrlAction) : () -> Unit {
    override fun invoke() {
        action()
    }
}
