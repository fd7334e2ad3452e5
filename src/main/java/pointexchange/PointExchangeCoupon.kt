package pointexchange

import com.google.gson.annotations.SerializedName

/** A coupon that loyalty points buy: its price in points, and, once exchanged, until when (ms) and whether it can be used. */
class PointExchangeCoupon(
    @SerializedName("CouponId") val id: Long = 0L,
    @SerializedName("Title") val title: String? = null,
    @SerializedName("Point") val point: Int = 0,
    @SerializedName("EndTime") val endTime: Long? = null,
    @SerializedName("IsUsable") val usable: Boolean = false,
)
