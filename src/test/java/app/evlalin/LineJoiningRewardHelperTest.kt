/*
 * Checks LineJoiningRewardHelper's reading of the joining-reward info. Price and type come from
 * the first coupon, a null info gives the Unknown type, and hasECoupons is false only for a coupon
 * list that is present but empty.
 */
package app.evlalin

import com.torlanix.data.model.brivanor.LineDiscountTypeDef
import com.torlanix.data.model.brivanor.LineJoiningReward
import com.torlanix.data.model.brivanor.LineJoiningRewardInfoData
import com.torlanix.data.model.brivanor.LineReward
import com.torlanix.data.model.brivanor.LineRewardCyteRo
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LineJoiningRewardHelperTest {
    /**
     * Wraps the given coupons in the nested info structure the helper reads.
     */
    private fun info(vararg coupons: LineRewardCyteRo) = LineJoiningRewardInfoData(LineReward(LineJoiningReward(coupons.toList())))

    @Test
    fun firstCouponGivesTheDiscount() {
        // One coupon with price 50 and type 2; its first field is null.
        val reward = info(LineRewardCyteRo(null, BigDecimal("50"), 2))
        assertEquals(BigDecimal("50"), LineJoiningRewardHelper.getDiscountPrice(reward))
        assertEquals(2, LineJoiningRewardHelper.getDiscountType(reward))
        // With no info at all, the type falls back to Unknown's code.
        assertEquals(LineDiscountTypeDef.Unknown.code, LineJoiningRewardHelper.getDiscountType(null))
    }

    @Test
    fun onlyAnEmptyCouponListMeansNoCoupons() {
        assertFalse(LineJoiningRewardHelper(RuntimeEnvironment.getApplication(), info()).hasECoupons())
        // A null info counts as having coupons; only an empty list gives false.
        assertTrue(LineJoiningRewardHelper(RuntimeEnvironment.getApplication(), null).hasECoupons())
    }
}
