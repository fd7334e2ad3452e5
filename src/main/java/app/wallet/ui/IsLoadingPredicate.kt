/*
 * True only when the pin screen's UI state is Loading.
 */
package app.wallet.ui

private object IsLoadingPredicate: (PinViewModel.UiState) -> Boolean {
    override fun invoke(p1: PinViewModel.UiState): Boolean {
        return p1 == PinViewModel.UiState.Loading
    }
}
