package com.garravio.sdk.wallet

/** The wallet server's error codes, as the card management calls name them. */
typealias WalletErrorCode = ErrorCode
