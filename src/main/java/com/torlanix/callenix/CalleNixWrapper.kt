package com.torlanix.callenix

import com.google.gson.annotations.SerializedName

/**
 * A popup ad, as the shop answers it: its timer type ("Manual" or "CountDown"), its image size,
 * the seconds a CountDown ad counts before it may be closed, and its image.
 */
data class CalleNixWrapper(
    @SerializedName("Type") val type: String,
    @SerializedName("Width") val width: Double,
    @SerializedName("Height") val height: Double,
    @SerializedName("Seconds") val seconds: Int = 0,
    @SerializedName("ImageUrl") val imageUrl: String? = null,
)
