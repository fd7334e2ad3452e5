package wallet

/** The wallet client, under the package the confirm-to-pay view model imports it from. */
typealias WalletRepo = app.wallet.ui.WalletRepo
