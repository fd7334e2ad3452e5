/*
 * Tests MultiActionClickListener in two dialogs, against the stub shop. In the coupon select-store
 * web page's load-error dialog, positive reloads the page's URL and negative finishes its host. In
 * the coupon list's claim-all confirmation, positive claims the coupons the member lacks. The stub
 * shop is set up when each test instance is built.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import app.error.CompositeDisposableHelper
import app.route.destinations.RouteBuilders
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.WelcomePageActivity
import com.torlanix.module.coupon.ui.list.CouponListView
import com.torlanix.module.coupon.web.CouponSelectStoreWebViewFragment
import coupon.CouponListComponent
import coupon.CouponModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class MultiActionClickListenerTest {
    @get:Rule
    val launched = Launched()
    /**
     * JUnit builds a new instance per test, so each test gets the stub shop set up before it runs.
     */
    private val shop = TestShop.use()
    /**
     * A getter, so the application context is fetched again on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The select-store page opens through its route; after a failed load its dialog reloads the page, or closes it. */
    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Runs whatever the button click queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun selectStorePageReloadsAfterALoadErrorOrCloses() {
        // Starts the welcome page first; the clear below then leaves only the route's intent in
        // the queue.
        launched.start(WelcomePageActivity::class.java)
        shadowOf(app).clearNextStartedActivities()
        val url = "https://127.0.0.1/coupon/select-store"
        // Navigating from the application context queues an intent for the holder activity,
        // carrying the JSON payload and the URL.
        RouteBuilders.couponSelectStoreRoute("{\"id\":12}", url).navigate(app)
        // The holder is started by the test with the intent the route queued.
        val holder = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(app).nextStartedActivity)
        val page = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as CouponSelectStoreWebViewFragment
        val web: WebView = page.currentWebView()!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // Loads another page first, so the check after the positive button proves the select-store
        // URL was loaded again.
        web.loadUrl("about:blank")
        // The load error is shown directly; no real load failure is needed.
        page.showLoadError()
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        page.showLoadError()
        press(DialogInterface.BUTTON_NEGATIVE)
        // The negative button ends the holder activity that hosts the page.
        assertTrue(holder.isFinishing)
    }

    /** Confirming the coupon list's claim-all popup takes every coupon the member hasn't taken. */
    @Test
    fun claimAllConfirmTakesTheUntakenCoupons() {
        TestShop.signIn()
        // Removing both holdings makes coupons 11 and 12 untaken by the signed-in member.
        TestShop.members.holders.remove(11L)
        TestShop.members.holders.remove(12L)
        val main = launched.start(MainActivity::class.java)
        // The list component is built directly, and its view model is what the listener acts on.
        val list = CouponListComponent(CouponModule.component(), main, true, CompositeDisposableHelper(), CouponListView.Params(), null)
        // The dialog argument is null; only the button id is passed.
        MultiActionClickListener(list.listViewModelProvider.get()!!, 0).onClick(null, DialogInterface.BUTTON_POSITIVE)
        var tries = 0
        // Claiming runs in the background, so this polls up to 200 rounds of 25 ms for coupon 12
        // to be held.
        while (TestShop.members.holders[12L] == null && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        // A count of 1 for each coupon means each was claimed exactly once.
        assertEquals(1, TestShop.members.holders[11L])
        assertEquals(1, TestShop.members.holders[12L])
    }
}
