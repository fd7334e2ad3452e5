/*
 * Binds a fixed index, so invoking it calls onSelect with that index.
 */
package app.wallet.ui

class IndexedCallback(private val state: PayOfflineCreditCardState, private val index: Int) : () -> Unit {
    override operator fun invoke() {
        state.onSelect(index)
    }
}
