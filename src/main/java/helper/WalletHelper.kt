package helper

/** The payment addresses already opened, under the name the view model factory gives them. */
typealias WalletHelper = history.PaymentUrlHistoryRepo
