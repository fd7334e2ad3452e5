package app.wallet.ui

/** The wallet home's entries, each opening its own page. */
enum class CardListItem {
    PayOffline,
    TradesHistory,
    Settings,
    CreditCardManage,
    AddCreditCard,
    MemberCards,
}
