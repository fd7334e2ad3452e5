package loyaltypoint

/** What the loyalty point screen asks of its presenter. */
interface LoyaltyPointPresenter {
    fun setCardCode(cardCode: String)

    fun loadLoyaltyPoints(pullToRefresh: Boolean)

    fun loadTransactions(page: Int)

    /** Shows the points of [card] from the next load on. */
    fun switchCard(card: MemberCardWrapper) = setCardCode(card.code)

    fun loadData(pullToRefresh: Boolean) = loadLoyaltyPoints(pullToRefresh)
}
