package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * The code the wallet server grants after a verification step; later requests send it back.
 */
data class Grant(
    @Json(name = "code") val code: String,
)
