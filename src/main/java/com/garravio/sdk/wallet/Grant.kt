package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * A grant the server issued after a passcode or code check; later calls prove the check with it.
 */
data class Grant(@Json(name = "verificationGrantId") val verificationGrantId: String)
