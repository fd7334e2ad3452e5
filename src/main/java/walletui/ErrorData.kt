package walletui

/** The data part of a wallet error body; what it holds depends on the error code. */
interface ErrorData

/** Error data with details for the user, such as the attempts left. */
interface ErrorDetail : ErrorData

/** Error data of a body that carried none. */
object EmptyErrorData : ErrorData
