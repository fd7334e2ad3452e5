package com.torlanix.data.model.referee

import com.google.gson.annotations.SerializedName

/** The referee now bound to this device: their store and name. */
data class RefereeInsertData(
    @SerializedName("LocationName") val locationName: String?,
    @SerializedName("Name") val name: String?,
)
