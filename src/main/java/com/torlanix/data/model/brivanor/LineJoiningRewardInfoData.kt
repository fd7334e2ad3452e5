package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** The reward that joining the shop's LINE account brings: its e-coupons. */
data class LineJoiningRewardInfoData(
    @SerializedName("LineReward") val lineReward: LineReward?,
)

data class LineReward(
    @SerializedName("LineJoiningReward") val lineJoiningReward: LineJoiningReward?,
)

data class LineJoiningReward(
    @SerializedName("ECouponList") val cyteRoList: List<LineRewardCyteRo>?,
)

/** One e-coupon of the reward: a price or a percent off, as its type code says. */
data class LineRewardCyteRo(
    @SerializedName("DiscountPercent") val discountPercent: BigDecimal?,
    @SerializedName("DiscountPrice") val discountPrice: BigDecimal?,
    @SerializedName("DiscountTypeDef") val discountTypeDef: Int?,
)
