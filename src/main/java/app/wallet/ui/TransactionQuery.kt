package app.wallet.ui

/** What a transaction is looked up by; the name is sent as the id type. */
enum class TransactionQuery {
    QRCode,
    WalletTransactionId,
}
