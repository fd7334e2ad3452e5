/*
 * Starts the app through its welcome page, then builds two coupon services from the coupon
 * module's wiring. It checks that they are distinct objects that share one repository and one
 * local store, that they use a page size of 20, and that they list the test shop's coupon titles
 * in order.
 */
package coupon

import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.WelcomePageActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponAppComponentTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()

    /** The app's start attaches the coupon module; each service it gives is new but shares the wiring's singletons. */
    @Test
    fun appStartWiresCouponServicesOverSharedRepositoryAndStore() {
        launched.start(WelcomePageActivity::class.java)
        val wiring = CouponModule.component()
        val first = CouponRepositoryComponent(wiring).repository.getService()
        val second = CouponRepositoryComponent(wiring).repository.getService()
        assertNotSame(first, second)
        assertSame(first.repository, second.repository)
        assertSame(first.localStore, second.localStore)
        assertEquals(20, first.pageSize)
        // A missing answer or page gives an empty list, so the title check then fails instead of
        // throwing.
        val titles = runBlocking { first.getAllCoupons()?.page?.couponListPage.orEmpty().map { it.coupon.title } }
        assertEquals(shop.coupons.values.toList(), titles)
    }
}
