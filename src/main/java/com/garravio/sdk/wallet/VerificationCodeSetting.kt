package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/** The server's rules for verification codes: how long after a code is sent another may be asked for. */
class VerificationCodeSetting(@Json(name = "resendSeconds") val resendSeconds: Int = 0)
