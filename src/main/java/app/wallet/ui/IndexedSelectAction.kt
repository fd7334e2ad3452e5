/*
 * When invoked, passes its fixed index to the owner's onSelected.
 */
package app.wallet.ui

internal class IndexedSelectAction(
    private val owner: SelectionOwner,
    private val index: Int
) : () -> Unit {
    override fun invoke() =
        owner.onSelected(index)
}
