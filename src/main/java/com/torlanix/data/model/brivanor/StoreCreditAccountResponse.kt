package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** The member's store credit account: whether there is one and its balance. */
data class StoreCreditAccountResponse(
    @SerializedName("HasAccount") val hasAccount: Boolean = false,
    @SerializedName("Balance") val balance: Double = 0.0,
)
