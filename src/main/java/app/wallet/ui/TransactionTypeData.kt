package app.wallet.ui

/** The transaction-type specific part of a transaction. */
interface TransactionTypeData
