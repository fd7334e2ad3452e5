package walletcore

typealias WalletRepo = app.wallet.ui.WalletRepo

typealias PaymentInfo = app.wallet.ui.PaymentInfo

/** The add-card sheet's view model: the first-commit wallet view model. */
typealias AddCardViewModel = app.wallet.ui.WalletViewModel

typealias AddCreditCardBottomSheetViewModel = app.wallet.ui.WalletViewModel

/** An entry of the wallet home's tools. */
typealias ManageNavigateType = app.wallet.ui.CardListItem

typealias StoredValue = app.wallet.ui.StoredValueCard
