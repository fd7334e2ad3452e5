package walletui

/**
 * The detail an error body carries under "data"; its shape depends on the error code.
 */
interface ErrorData
