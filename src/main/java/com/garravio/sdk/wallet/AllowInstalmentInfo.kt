/*
 * JSON model of one instalment option: count, interest, amount, currency and display text.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class AllowInstalmentInfo(
    @Json(name = "numberOfInstalment")
    val numberOfInstalment: Int,
    @Json(name = "interest")
    val interest: Int,
    @Json(name = "amount")
    val amount: Int,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "displayText")
    val displayText: String,
)
