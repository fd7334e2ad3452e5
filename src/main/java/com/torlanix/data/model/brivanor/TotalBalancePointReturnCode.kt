package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.gson.TorlanixDate
import java.math.BigDecimal

/** The answer with the member's point balance. */
class TotalBalancePointReturnCode(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: TotalBalancePointData?,
)

/** The balance, the points that expire first, and the points by expiry date. */
class TotalBalancePointData(
    @SerializedName("TotalBalancePoint") val totalBalancePoint: BigDecimal?,
    @SerializedName("EarliestExpirationPoint") val earliestExpirationPoint: LoyaltyPointInfo?,
    @SerializedName("IsPointHistoryTabBarEnabled") val isPointHistoryTabBarEnabled: Boolean,
    @SerializedName("PointList") val pointList: List<LoyaltyPointInfo>?,
)

/** Points that expire on one date. */
class LoyaltyPointInfo(
    @SerializedName("BalancePoint") val balancePoint: BigDecimal?,
    @SerializedName("ExpireDate") val expireDate: TorlanixDate?,
)
