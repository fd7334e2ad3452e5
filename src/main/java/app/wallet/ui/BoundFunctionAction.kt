/*
 * Binds one card to a card callback, giving a no-argument action.
 */
package app.wallet.ui

class BoundFunctionAction(
    private val callback: (CreditCard) -> Unit,
    private val card: CreditCard
) : () -> Unit {
    override fun invoke() {
        callback.invoke(card)
    }
}
