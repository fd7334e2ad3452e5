/*
 * Card details for a credit card transaction, mapped to JSON keys of the same names through Moshi;
 * each field defaults to an empty string when not supplied.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.TransactionTypeData

internal data class CreditCardTransactionTypeData(
    @Json(name = "cardBrand") val cardBrand: String = "",
    @Json(name = "cardCode") val cardCode: String = "",
    @Json(name = "firstSix") val firstSix: String = "",
    @Json(name = "lastFour") val lastFour: String = "",
    @Json(name = "issuer") val issuer: String = "",
    @Json(name = "provider") val provider: String = ""
) : TransactionTypeData
