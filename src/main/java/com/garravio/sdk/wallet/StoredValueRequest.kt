/*
 * Moshi-serialised request body for a stored-value payment, with field-wise equality and a hash
 * built over the same five fields.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.IntHasher
import app.wallet.ui.StringHasher
import com.squareup.moshi.Json

class StoredValueRequest(
    @Json(name = "target")
    val target: String,

    @Json(name = "payFrom")
    val payFrom: String,

    @Json(name = "amount")
    val amount: Int,

    @Json(name = "currency")
    val currency: String,

    @Json(name = "grant")
    val grant: Grant
) {
    override fun toString(): String {
        return "StoredValueRequest(target=" + this.target + ", payFrom=" + this.payFrom + ", amount=" + this.amount + ", currency=" + this.currency + ", grant=" + this.grant + ")"
    }

    override fun hashCode(): Int {
        // Chains the fields in declaration order: target's hash times 31 seeds a combine with
        // payFrom, then amount, then currency, and grant's hash is added at the end.
        val result2 = StringHasher.combine(
            IntHasher.combine(
                this.amount,
                StringHasher.combine(this.target.hashCode() * 31, this.payFrom)
            ), this.currency
        )
        val result = this.grant.hashCode()
        return result + result2
    }

    /**
     * Checks fields in order and stops at the first mismatch, so the result is true only when
     * target, payFrom, amount, currency and grant all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StoredValueRequest) {
            return false
        }
        val storedValueRequest = other
        if (this.target != storedValueRequest.target) {
            return false
        }
        if (this.payFrom != storedValueRequest.payFrom) {
            return false
        }
        if (this.amount != storedValueRequest.amount) {
            return false
        }
        if (this.currency == storedValueRequest.currency) {
            return this.grant == storedValueRequest.grant
        }
        return false
    }
}
