package com.torlanix.data.model.referee

import com.google.gson.annotations.SerializedName

/**
 * The referee now bound to this device: their store and name; [isBindingSuccess] is false when the
 * device was bound to them before, and the request bound no one.
 */
data class RefereeInsertData(
    @SerializedName("LocationName") val locationName: String?,
    @SerializedName("Name") val name: String?,
    @SerializedName("IsBindingSuccess") val isBindingSuccess: Boolean? = null,
)
