/*
 * Delegates straight to a wrapped no-argument action and adds no behaviour of its own.
 */
package app.wallet.ui

internal class ThunkAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action.invoke()
}
