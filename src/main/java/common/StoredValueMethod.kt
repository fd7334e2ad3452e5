package common

/** A stored-value card to pay with, under the name the confirm-to-pay screen gives it. */
typealias StoredValueMethod = app.wallet.ui.WalletOption
