/*
 * Callable that selects the MemberCards tab through the supplied callback.
 */
package app.wallet.ui

class MemberCardsNavigator(
    private val onTabSelected: (CardListItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        onTabSelected(CardListItem.MemberCards)
    }
}
