package app.wallet.ui

/**
 * The wallet home's tools and card sections that open another screen.
 */
enum class CardListItem {
    PayOffline,
    TradesHistory,
    Settings,
    CreditCardManage,
    AddCreditCard,
    MemberCards
}
