package app.wallet.ui

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.coroutines.TestShop
import com.garravio.sdk.wallet.WalletIdType
import com.torlanix.Launched
import com.torlanix.MainActivity
import java.time.Duration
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

    @Test
    fun aChargedPayCodeIsReplacedByANewOne() {
        val payCodes = TestShop.use().let { TestShop.payCodes }
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler!!.openPage(PageType.StoredValue(WalletIdType.MembershipCard, "C001"), true, false)
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        shown("Enter your wallet passcode")
        "135790".forEach { compose.onNodeWithText(it.toString()).performClick() }
        val code = await { payCodes.codes.lastOrNull()?.takeIf { it.status == "Pending" } }
        // The code's QR image takes the empty placeholder's place; the refresh row shows after 5 s.
        shown("Empty stored value code", 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        shown("Pay offline refresh code")
        assertTrue(payCodes.charge(code.code, 100))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await { payCodes.codes.lastOrNull()?.takeIf { it !== code } }
    }
}
