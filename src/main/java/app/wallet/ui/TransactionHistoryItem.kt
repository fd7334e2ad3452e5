package app.wallet.ui

/** A transaction as the wallet server answers a look-up of it. */
typealias TransactionHistoryItem = com.garravio.sdk.wallet.TransactionResponse

typealias Response<T> = retrofit2.Response<T>
