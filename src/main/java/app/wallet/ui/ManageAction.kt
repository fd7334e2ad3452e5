package app.wallet.ui

/** What the card management page just did, told once to its observers. */
enum class ManageAction { SetDefault }

/** What the card list's instalment entry is handed: the card whose instalments to open. */
typealias CreditCardAction = CreditCard
