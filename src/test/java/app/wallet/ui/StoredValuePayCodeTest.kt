package app.wallet.ui

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.coroutines.TestShop
import com.garravio.sdk.wallet.ErrorDialogFragment
import com.garravio.sdk.wallet.WalletIdType
import androidx.fragment.app.FragmentActivity
import stubs.server.PayCode
import com.torlanix.Launched
import com.torlanix.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wallet.ui.PageType

/** The in-store tab of the stored-value page: its pay code, polled until a cashier charges it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class StoredValuePayCodeTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun <T : Any> await(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun shown(text: String, count: Int = 1) = compose.waitUntil(10_000) {
        runCatching { compose.onAllNodesWithText(text).fetchSemanticsNodes().size == count }.getOrDefault(false)
    }

    /** The stored-value page after the passcode: returns its activity and the pay code it got. */
    private fun openInStore(): Pair<FragmentActivity, PayCode> {
        TestShop.use()
        val issued = TestShop.payCodes.codes.size
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler!!.openPage(PageType.StoredValue(WalletIdType.MembershipCard, "C001"), true, false)
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        val activity = launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
        shown("Enter your wallet passcode")
        "135790".forEach { compose.onNodeWithText(it.toString()).performClick() }
        val code = await { TestShop.payCodes.codes.getOrNull(issued) }
        // The code's QR image takes the empty placeholder's place.
        shown("Empty stored value code", 0)
        return activity to code
    }

    @Test
    fun aChargedPayCodeIsReplacedByANewOne() {
        val (_, code) = openInStore()
        // The refresh row shows after 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        shown("Pay offline refresh code")
        assertTrue(TestShop.payCodes.charge(code.code, 100))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await { TestShop.payCodes.codes.lastOrNull()?.takeIf { it !== code } }
    }

    /** An expired code is dropped and told; the dialog's button gets a new one. */
    @Test
    fun anExpiredPayCodeIsToldAndRenewed() {
        TestShop.payCodes.expiredSeconds = 8
        val (activity, code) = openInStore()
        TestShop.payCodes.expiredSeconds = 120
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        shown("Empty stored value code")
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        assertEquals("Pay offline code expired desc", dialog.message)
        dialog.listener(activity)
        await { TestShop.payCodes.codes.lastOrNull()?.takeIf { it !== code } }
    }
}
