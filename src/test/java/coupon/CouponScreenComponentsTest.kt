package coupon

import api.coroutines.TestShop
import app.error.CompositeDisposableHelper
import com.torlanix.Launched
import com.torlanix.WelcomePageActivity
import com.torlanix.module.coupon.ui.history.CouponHistoryViewModel
import com.torlanix.module.coupon.ui.list.CouponListView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponScreenComponentsTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()

    /** A screen's wiring hands its pieces that screen's activity and the app's coupon singletons; its service reads the shop. */
    @Test
    fun screenComponentsWireTheActivityOverTheAppCouponWiring() {
        val activity = launched.start(WelcomePageActivity::class.java)
        val wiring = CouponModule.component()
        val list = CouponListComponent(wiring, activity, true, CompositeDisposableHelper(), CouponListView.Params(), null)
        assertSame(activity, list.presenterProvider.get()!!.activity)
        assertSame(wiring.serviceProvider.get(), list.listViewModelProvider.get()!!.repository)
        assertSame(list.viewModelProvider.get(), CouponListComponent(wiring, activity, true, null, CouponListView.Params(), null).viewModelProvider.get())
        val params = CouponHistoryViewModel.Params()
        assertSame(params, CouponHistoryComponent(wiring, activity, null, params).viewModelProvider.get()!!.params)
        val titles = runBlocking { list.createService().getAllCoupons()?.page?.couponListPage.orEmpty().map { it.coupon.title } }
        assertEquals(shop.coupons.values.toList(), titles)
    }
}
