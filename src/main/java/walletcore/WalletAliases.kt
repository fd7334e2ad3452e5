package walletcore

typealias WalletRepo = app.wallet.ui.WalletRepo

typealias PaymentInfo = app.wallet.ui.PaymentInfo
