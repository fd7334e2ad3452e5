package com.garravio.sdk.wallet

/** Invokes the callback with the stored index. */
internal class IndexedCallback(
    private val onIndexSelected: ((Int) -> Unit),
    private val index: Int,
) : () -> Unit {
    /**
     * The index is fixed at construction, so each instance reports one item.
     */
    override fun invoke() {
        onIndexSelected(index)
    }
}
