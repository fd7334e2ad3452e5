package walletui

/**
 * The data of an error body that could not be read.
 */
object EmptyErrorData : ErrorData
