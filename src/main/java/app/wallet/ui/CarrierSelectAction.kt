/*
 * When invoked, reports SelectionType.ECarrier to the supplied selection callback.
 */
package app.wallet.ui

internal class CarrierSelectAction(private val onSelected: (SelectionType) -> Unit) : () -> Unit {
    override fun invoke() =
        onSelected(SelectionType.ECarrier)
}
