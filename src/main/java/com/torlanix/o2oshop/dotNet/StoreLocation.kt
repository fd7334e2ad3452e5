package com.torlanix.o2oshop.dotNet

import com.google.gson.annotations.SerializedName

/** One of the shop's stores: where it is and how it introduces itself (text, or a page on the file storage). */
data class StoreLocation(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val name: String?,
    @SerializedName("Address") val address: String?,
    @SerializedName("Latitude") val latitude: Double?,
    @SerializedName("Longitude") val longitude: Double?,
    @SerializedName("Introduction") val introduction: String? = null,
    @SerializedName("IntroductionMulHtmlUrl") val introductionMulHtmlUrl: String? = null,
)
