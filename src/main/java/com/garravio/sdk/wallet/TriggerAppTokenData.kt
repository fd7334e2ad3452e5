/*
 * Carries an access token, read by Moshi from the accessToken key.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import walletcore.AppTokenData

internal data class TriggerAppTokenData(
    @field:Json(name = "accessToken") var accessToken: String
) : AppTokenData
