/*
 * Moshi-mapped response that pairs a payType string with CreditCardDetails and gives the pair
 * value semantics: two instances are equal, and hash alike, when both fields match.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import com.squareup.moshi.Json

class CreditCardDetailResponse(
    @Json(name = "payType")
    var payType: String,

    @Json(name = "details")
    var details: CreditCardDetails
) : BaseResponse() {
    override fun toString(): String {
        return "CreditCardDetailResponse(payType=" + this.payType + ", details=" + this.details + ")"
    }

    /**
     * Both fields are mutable and feed this hash, so changing one while the object is a key in a
     * hash-based collection would misplace it.
     */
    override fun hashCode(): Int {
        return (this.payType.hashCode() * 31) + this.details.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CreditCardDetailResponse) {
            return false
        }
        val creditCardDetailResponse = other
        if (this.payType != creditCardDetailResponse.payType) {
            return false
        }
        return this.details == creditCardDetailResponse.details
    }
}
