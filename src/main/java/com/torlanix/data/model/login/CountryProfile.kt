package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

/** A country whose phone numbers members log in with: its id, calling code and name. */
data class CountryProfile(
    @SerializedName("Id") val id: Int,
    @SerializedName("CountryCode") val countryCode: String,
    @SerializedName("Name") val name: String,
)
