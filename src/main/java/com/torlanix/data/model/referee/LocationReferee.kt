package com.torlanix.data.model.referee

import com.google.gson.annotations.SerializedName

/** A shop employee who can be a member's referee, with the store (location) they work at. */
data class LocationReferee(
    @SerializedName("RefereeId") val refereeId: Int,
    @SerializedName("LocationName") val locationName: String?,
    @SerializedName("Name") val name: String?,
)
