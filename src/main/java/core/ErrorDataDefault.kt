package core

/** The error data used when a wallet error body carries none. */
typealias ErrorDataDefault = walletui.EmptyErrorData
