/*
 * Fetches one page of a member's taken e-coupons through the status repository and mapper, waits
 * on the main looper for the answer, and checks that paging starts after the given last id.
 */
package coupon3

import android.os.Looper
import api.coroutines.TestShop
import com.torlanix.data.model.cytero.CyteRoMemberCyteRoStatusList
import com.torlanix.module.coupon.service.CouponService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CouponStatusRepositoryTest {
    private val members = TestShop.signIn().let { TestShop.members }

    @Test
    fun pagesTheMembersECouponsAfterTheLastId() {
        members.holders.clear()
        // The member holds three coupons, 11, 12 and 13; with last id 11 and a page of one, only
        // 12 should come back.
        listOf(11L, 12L, 13L).forEach { members.holders[it] = 1 }
        val page = CouponStatusRepository("1").fetchStatusList("Taken", 1, 1, "ECoupon", 11)
            .map(MemberStatusListMapper(CouponService.StatusListConverter())).test()
        // Polls up to 100 times, 30 ms apart, which is about three seconds at most, and idles the
        // looper between tries.
        repeat(100) { if (page.valueCount() == 0) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf(12L), (page.values().single() as CyteRoMemberCyteRoStatusList).CyteRoList.map { it.Id })
    }
}
