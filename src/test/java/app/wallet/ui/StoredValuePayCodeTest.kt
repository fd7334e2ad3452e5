/*
 * Runs the whole app under Robolectric against TestShop. Each test signs in, launches
 * MainActivity, opens the stored-value page through walletEventHandler, follows the wallet
 * activity that this starts and taps the passcode on the pad. Robolectric's main looper is paused,
 * so every wait idles it by hand. The tests then act as the cashier through TestShop.payCodes,
 * charging codes or letting them expire, and watch the dialogs, balance and new codes the page
 * shows in response.
 */
package app.wallet.ui

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.coroutines.TestShop
import androidx.appcompat.app.AlertDialog
import com.garravio.sdk.wallet.CardType
import com.garravio.sdk.wallet.ErrorDialogFragment
import com.garravio.sdk.wallet.PayFailDialogFragment
import com.garravio.sdk.wallet.PaySuccessDialogFragment
import com.garravio.sdk.wallet.formatCurrency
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

    /**
     * Idles the main looper and then asks get, returning the first non-null value; after 200 tries
     * with a 50 ms sleep each, about 10 s of real time, it fails with "timed out". Because repeat
     * is inline, the return inside let leaves await itself.
     */
    private fun <T : Any> await(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Waits while the page's 3 s poll runs. */
    private fun <T : Any> polled(get: () -> T?): T = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); get() }

    /**
     * Waits up to 10 s until exactly count nodes carry the text; count 0 waits for the text to be
     * gone, and any exception while fetching nodes counts as false, so the wait goes on.
     */
    private fun shown(text: String, count: Int = 1) = compose.waitUntil(10_000) {
        runCatching { compose.onAllNodesWithText(text).fetchSemanticsNodes().size == count }.getOrDefault(false)
    }

    /** The stored-value page after the passcode: returns its activity and the pay code it got. */
    private fun openInStore(): Pair<FragmentActivity, PayCode> {
        TestShop.signIn()
        // The code issued for this page is the one at this index, not one left over from earlier.
        val issued = TestShop.payCodes.codes.size
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler!!.openPage(PageType.StoredValue(WalletIdType.MembershipCard, "C001"), true, false)
        // Opening the page starts a separate wallet activity, which is picked from Robolectric's
        // record of started activities by its class name.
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

    /** A charged code's result shows, then the new balance and a new code; a charge over the balance fails and is told. */
    @Test
    fun aChargedPayCodeShowsItsResultAndTheNewBalance() {
        // The charge changes the balance on the shared TestShop wallet, so the finally block puts
        // it back for later tests.
        val stored = TestShop.wallet.paymentMethods.first { it.id == "sv1" }
        val before = stored.balance!!
        try {
            val (activity, code) = openInStore()
            // The refresh row shows after 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Refresh code (", substring = true).fetchSemanticsNodes().size == 1 }
            // charge returns true when the server accepts a charge of 100 against this code.
            assertTrue(TestShop.payCodes.charge(code.code, 100))
            // The page only learns of the charge when it polls again, so looper time must move on
            // until the success dialog is added.
            val success = polled { activity.supportFragmentManager.findFragmentByTag("stored.value.success") as? PaySuccessDialogFragment }
            (success.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The expected text is built with formatCurrency, so it matches whatever format the
            // app uses for TWD.
            compose.waitUntil(10_000) { compose.onAllNodesWithText(formatCurrency(before - 100, CardType.TWD)).fetchSemanticsNodes().isNotEmpty() }
            // A charged code is replaced by a new one; the identity check (!==) tells it apart
            // from the charged object.
            val next = await { TestShop.payCodes.codes.lastOrNull()?.takeIf { it !== code } }
            // 1,000,000 is more than the balance, so the server refuses it and the page shows the
            // fail dialog.
            assertTrue(TestShop.payCodes.charge(next.code, 1_000_000))
            polled { activity.supportFragmentManager.findFragmentByTag("stored.value.fail") as? PayFailDialogFragment }
            // The refused charge leaves the balance where the first charge put it.
            assertEquals(before - 100, stored.balance)
        } finally {
            stored.balance = before
        }
    }

    /** An expired code is dropped and told; the dialog's button asks for the passcode again and gets a new code. */
    @Test
    fun anExpiredPayCodeIsToldAndRenewed() {
        // The 8 s expiry applies only to the first code; it goes back to 120 s at once, so the
        // renewed code cannot expire during the test.
        TestShop.payCodes.expiredSeconds = 8
        val (activity, code) = openInStore()
        TestShop.payCodes.expiredSeconds = 120
        // 9 s of looper time is past the 8 s expiry, so the page drops the code and shows the
        // placeholder again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        shown("Empty stored value code")
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        assertEquals("Pay offline code expired desc", dialog.message)
        // Calls the dialog's listener the way its button would, which opens the passcode pad with
        // destination StoredValueRefresh.
        dialog.listener(activity)
        await { activity.supportFragmentManager.fragments.firstOrNull { it.arguments?.getString("passcode.destination") == "StoredValueRefresh" } }
        // The test ends once a code other than the expired one has been issued.
        await { TestShop.payCodes.codes.lastOrNull()?.takeIf { it !== code } }
    }
}
