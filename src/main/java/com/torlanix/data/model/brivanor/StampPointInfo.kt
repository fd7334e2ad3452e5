package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** The member's stamp card: stamps collected of those needed; none when stamps are off. */
data class StampPointInfo(
    @SerializedName("CollectedCount") val collectedCount: Int = 0,
    @SerializedName("RequiredCount") val requiredCount: Int = 0,
)
