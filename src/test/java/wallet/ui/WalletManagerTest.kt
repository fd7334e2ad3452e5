/*
 * Tests how the app hands members over to the wallet activity. The membership card opens the
 * wallet with a multipass the shop issued, and a coupon redirect result opens the coupon list. A
 * wallet link is refused when no member is signed in, and an OpenUrl link opens a web page. SDK
 * result links choose the wallet page by their host. Each test waits on the main looper for the
 * started intent or dialog rather than expecting it at once.
 */
package wallet.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import api.coroutines.TestShop
import app.wallet.ui.WalletActivityContract
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.brivanor.v3.tapMembershipCard
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class WalletManagerTest {
    @get:Rule
    val launched = Launched()

    /**
     * Idles the main looper and retries get up to 100 times, 50 ms apart, returning the first
     * non-null value; fails after about 5 s.
     */
    private fun <T : Any> await(get: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The next activity started for className (the launch flow's permission request aside). */
    private fun awaitStarted(main: Activity, className: String): Intent =
        await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == className } }

    @Test
    fun membershipCardOpensTheWalletSignedInWithAShopMultipass() {
        TestShop.use()
        val main = launched.tapMembershipCard()
        val intent = awaitStarted(main, WalletActivityContract.WALLET_ACTIVITY)
        // The multipass passed to the wallet is a key in the shop's trade record, issued for
        // member u1.
        assertEquals("u1", TestShop.wallet.trades[intent.getStringExtra("walletMultiPass")])
        assertEquals("StoredValue", intent.getStringExtra("walletLanding"))
        assertEquals("C001", intent.getStringExtra("storedValueId"))
        assertEquals("MembershipCard", intent.getStringExtra("storedValueIdType"))
        // The wallet finishing with a coupon redirect opens the member's coupon list.
        val result = Intent().putExtra("walletResultCode", "Redirect").putExtra("walletRedirectUrl", "wallet-sdk-result://coupon?exitPage=Manage")
        // Feeds a result back to MainActivity as if the wallet had finished with a redirect to the
        // coupon page.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, result)
        val coupons = awaitStarted(main, CouponMainActivityV2::class.java.name)
        // The redirect's exitPage=Manage leads to the collected coupon tab.
        assertEquals("CollectedCouponList", coupons.getStringExtra(CouponMainActivityV2.ARG_TAB))
    }

    /** A wallet link with nobody signed in opens no wallet (the shop makes no multipass): the app tells the shop's refusal. */
    @Test
    fun withNoSignedInMemberAWalletLinkTellsTheShopsRefusal() {
        TestShop.use()
        // Trade keys before the link, to show afterwards that no multipass was issued.
        val trades = TestShop.wallet.trades.keys.toSet()
        launched.app("torlanixref://Home")
        // The refusal arrives as an alert dialog carrying the shop's message.
        val dialog = await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals("not signed in", shadowOf(dialog).message)
        assertEquals(trades, TestShop.wallet.trades.keys.toSet())
    }

    /** A wallet link's OpenUrl opens its web address as the app opens web pages. */
    @Test
    fun openUrlLinkOpensItsWebAddress() {
        TestShop.use()
        // The url parameter is percent-encoded; the started ACTION_VIEW intent carries it decoded.
        val main = launched.app("torlanixref://OpenUrl?url=https%3A%2F%2Fshop.example%2Fnews")
        val page = await { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://shop.example/news", page.dataString)
    }

    @Test
    fun sdkResultLinksNameThePageByHostAndSkipUnknownHosts() {
        TestShop.signIn()
        val main = launched.start(MainActivity::class.java)
        // Cast to WalletManager so that handleSdkResult can be called directly.
        val manager = main.walletEventHandler as WalletManager
        // Results are handled in order: the first has an unknown host, and the second names
        // StoredValue with id 42.
        manager.handleSdkResult(SdkResult("wallet://Unknown?id=1", true, false))
        manager.handleSdkResult(SdkResult("wallet://StoredValue?idType=MEMBERSHIPCARD&id=42", true, false))
        val intent = awaitStarted(main, WalletActivityContract.WALLET_ACTIVITY)
        assertEquals("42", intent.getStringExtra("storedValueId"))
        // The unknown host opened nothing before it.
        assertEquals("StoredValue", intent.getStringExtra("walletLanding"))
    }
}
