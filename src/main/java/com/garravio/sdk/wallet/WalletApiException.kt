package com.garravio.sdk.wallet

/**
 * A wallet call the server refused: the error code of its body and the HTTP status.
 */
class WalletApiException(val errorCode: String, val statusCode: Int) : Exception(errorCode)
