package walletui

/**
 * Error data that a specific error code fills in with its own fields.
 */
interface ErrorDetail : ErrorData
