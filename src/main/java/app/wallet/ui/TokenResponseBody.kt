package app.wallet.ui

/** A response whose body is not read: only the renewed access token from its header. */
class TokenResponseBody : BaseResponse()
