/*
 * Reads LINE joining reward coupon data, taking discounts from the first cyteRoList entry.
 */
package app.evlalin

import android.content.Context
import com.torlanix.data.model.brivanor.LineDiscountTypeDef
import com.torlanix.data.model.brivanor.LineJoiningRewardInfoData
import java.math.BigDecimal

class LineJoiningRewardHelper(
    context: Context,
    val rewardInfo: LineJoiningRewardInfoData?,
) {
    /**
     * Only an empty list gives false; a null rewardInfo or a missing link along the chain gives
     * true.
     */
    fun hasECoupons(): Boolean =
        !(
            rewardInfo?.lineReward?.lineJoiningReward?.cyteRoList?.size == 0
        )

    companion object {
        // A null anywhere in the chain gives null, but an empty list throws
        // IndexOutOfBoundsException at get(0).
        @JvmStatic
        fun getDiscountPercent(rewardInfo: LineJoiningRewardInfoData?): BigDecimal? =
            rewardInfo?.lineReward?.lineJoiningReward?.cyteRoList?.get(0)?.discountPercent

        @JvmStatic
        fun getDiscountPrice(rewardInfo: LineJoiningRewardInfoData?): BigDecimal? =
            rewardInfo?.lineReward?.lineJoiningReward?.cyteRoList?.get(0)?.discountPrice

        // Falls back to LineDiscountTypeDef.Unknown.code when the chain yields null.
        @JvmStatic
        fun getDiscountType(rewardInfo: LineJoiningRewardInfoData?): Int =
            rewardInfo?.lineReward?.lineJoiningReward?.cyteRoList?.get(0)?.discountTypeDef
                ?: LineDiscountTypeDef.Unknown.code
    }
}
