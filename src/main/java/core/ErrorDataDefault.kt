package core

import walletui.ErrorData

/**
 * The data of an error whose code carries no detail of its own.
 */
object ErrorDataDefault : ErrorData
