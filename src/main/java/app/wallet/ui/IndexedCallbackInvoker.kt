/*
 * Ties a fixed index to StoredValueDetails.onSelect, so a selection can be passed around as a
 * no-argument callback.
 */
package app.wallet.ui

class IndexedCallbackInvoker(private val details: StoredValueDetails, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        details.onSelect(index)
    }
}
