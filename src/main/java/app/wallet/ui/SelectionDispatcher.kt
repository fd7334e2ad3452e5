/*
 * Callable that passes the state's selectedIndex, read at call time, to onSelected.
 */
package app.wallet.ui

class SelectionDispatcher(
    private val onSelected: ((Int?) -> Unit),
    private val state: StoredValueScreenState,
) : () -> Unit {
    override fun invoke() {
        onSelected(state.selectedIndex)
    }
}
