package com.garravio.sdk.wallet

/**
 * Forwards the selected index to the dialog's listener, then dismisses the dialog.
 */
class DialogSelectionHandler(
    private val dialog: ViewModelFactory,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The listener runs before dismiss. With no listener set, the dialog still dismisses.
        dialog.onItemSelected?.invoke(index)
        dialog.dismiss()
    }
}
