/*
 * Moshi response model whose grant defaults to null when no value is given.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import com.squareup.moshi.Json

data class GrantResponse(
    @Json(name = "grant") val grant: Grant? = null,
) : BaseResponse()
