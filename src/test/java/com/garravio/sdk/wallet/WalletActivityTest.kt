/*
 * Tests the wallet activity's first screens for TestShop's user u1: tapping the membership card in
 * MainActivity records the wallet intent, which the test starts itself, and u1's status, passcode
 * and verified flag decide which fragment fills R.id.content_fragment. Tests change those fields
 * before opening; @After puts u1 back to Active, verified and with the standard passcode, so each
 * test starts from the same user. The passcode pad and the SMS code field are both typed through
 * on-screen digit keys by enter.
 */
package com.garravio.sdk.wallet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import api.coroutines.TestShop
import com.torlanix.brivanor.v3.tapMembershipCard
import app.wallet.ui.WalletActivityContract
import com.torlanix.Launched
import com.torlanix.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * TestShop's shared data: changes made by a test stay unless undone.
     */
    private val wallet = TestShop.wallet

    @Before
    fun pointAtWallet() {
        TestShop.use()
    }

    @After
    fun stop() {
        wallet.users.getValue("u1").apply { status = "Active"; passcode = "135790"; verified = true }
    }

    /**
     * Same looper pump as the other wallet tests, but up to 200 tries of 50 ms, about 10 s.
     */
    private fun <T : Any> await(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The membership card opens the wallet (through WalletManager) on its stored-value landing. */
    private fun openWallet(): FragmentActivity {
        val main = launched.tapMembershipCard()
        // nextStartedActivity pops one intent per call, so intents for other activities are
        // consumed and dropped.
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        return launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
    }

    /**
     * Waits until some fragment fills content_fragment and returns whichever came first.
     */
    private fun screen(activity: FragmentActivity) = await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) }

    /**
     * Each character clicks the key with that text, so only digits shown on the pad can be typed.
     */
    private fun enter(passcode: String) = passcode.forEach { compose.onNodeWithText(it.toString()).performClick() }

    @Test
    fun membershipCardOpensTheStoredValueCardsBehindThePasscode() {
        val activity = openWallet()
        // The passcode pad belongs to PaymentMethodFragment, which is the first screen before the
        // passcode is typed.
        assertEquals(PaymentMethodFragment::class.java, screen(activity).javaClass)
        enter("135790")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Stored value instore").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The membership card's own stored value (the card's id) is the one the stored-value page opens on. */
    @Test
    fun membershipCardOpensItsOwnStoredValue() {
        val main = launched.tapMembershipCard()
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        // The card's id comes from the intent's storedValueId extra, so the added stored value is
        // the one the wallet opens on; its balance is 70.
        val card = stubs.server.PaymentMethodRecord(intent.getStringExtra("storedValueId")!!, "u1", "StoredValue", false, "Member card", balance = 70)
        // Added before the activity starts so the first load sees it; finally removes it.
        wallet.paymentMethods += card
        try {
            @Suppress("UNCHECKED_CAST")
            val activity = launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
            val page = screen(activity) as PaymentMethodFragment
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Enter your wallet passcode").fetchSemanticsNodes().isNotEmpty() }
            enter("135790")
            // Waits until the view model selects index 1, the place this test expects for the
            // added card.
            await { page.storedValueViewModel.selectedStoredCardIndex?.takeIf { it == 1 } }
            // Two more seconds of compose time let delayed work run; the selection must still be 1
            // afterwards.
            compose.mainClock.advanceTimeBy(2_000)
            compose.waitForIdle()
            assertEquals(1, page.storedValueViewModel.selectedStoredCardIndex)
        } finally {
            wallet.paymentMethods -= card
        }
    }

    @Test
    fun aUserToActivateSetsAPasscodeThenGoesOnToAddACard() {
        // ActivationRequired with no passcode sends the wallet to ActivationFragment.
        wallet.users.getValue("u1").apply { status = "ActivationRequired"; passcode = null }
        val activity = openWallet()
        assertEquals(ActivationFragment::class.java, screen(activity).javaClass)
        compose.onNodeWithText("Activate").performClick()
        // A weak passcode is refused with the rule it breaks, and the pad starts over.
        enter("111111")
        // The error is awaited only after the second entry, so the rule check answers once the
        // passcode has been typed twice.
        enter("111111")
        val weak = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        // The message is the no-repeat rule text followed by the shared suffix string.
        assertEquals(activity.getString(R.string.error_dialog_no_repeat_number) + activity.getString(R.string.error_message_suffix), weak.message)
        weak.dismiss()
        enter("246801")
        enter("246801")
        // After the accepted passcode, ActivateSuccessFragment shows and the server holds the new
        // passcode and Active status.
        await { (screen(activity) as? ActivateSuccessFragment) }
        assertEquals("246801", wallet.users.getValue("u1").passcode)
        assertEquals("Active", wallet.users.getValue("u1").status)
        // Every way on from the success screen goes to adding a card.
        activity.findViewById<android.view.View>(R.id.activate_success_exit)!!.performClick()
        await { (screen(activity) as? AddCardDestination) }
    }

    @Test
    fun restrictedUsersSeeWhyAndOthersEndAsIllegalUsers() {
        // Restricted shows RestrictedFragment; @After restores Active whatever status the test
        // leaves.
        wallet.users.getValue("u1").status = "Restricted"
        assertEquals(RestrictedFragment::class.java, screen(openWallet()).javaClass)
        wallet.users.getValue("u1").status = "Suspended"
        val activity = openWallet()
        // Suspended leads to the error dialog with nothing in content_fragment.
        await { activity.supportFragmentManager.findFragmentByTag("wallet.error") }
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.content_fragment))
    }

    /** An unverified login: the duplicated-login dialog sends the code by SMS and the code screen opens. */
    private fun sendLoginCode(): FragmentActivity {
        // An unverified user gets the wallet.verify dialog on opening.
        wallet.users.getValue("u1").verified = false
        val activity = openWallet()
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.verify") as? VerifySmsDialogFragment }
        // The description is dialog_duplicated_login_desc formatted with the app name the test
        // expects.
        assertEquals(activity.getString(R.string.dialog_duplicated_login_desc, "Torlanix Pay"), dialog.requireView().findViewById<android.widget.TextView>(R.id.description)!!.text.toString())
        // The positive button sends the code, which the server records in loginCodes for u1.
        dialog.requireView().findViewById<android.view.View>(R.id.dialog_positive_btn)!!.performClick()
        await { screen(activity) as? SmsVerificationFragment }
        return activity
    }

    @Test
    fun anUnverifiedLoginIsConfirmedWithTheSmsCode() {
        val activity = sendLoginCode()
        // Typing the code the server stored confirms the login and sets verified on the server.
        enter(wallet.loginCodes.getValue("u1"))
        await { screen(activity) as? PaymentMethodFragment }
        assertEquals(true, wallet.users.getValue("u1").verified)
    }

    /** A refused login code is cleared from the field, so the right one can be typed next. */
    @Test
    fun aRefusedLoginCodeIsClearedForTheNextOne() {
        val activity = sendLoginCode()
        val code = wallet.loginCodes.getValue("u1")
        // The wrong code is always different from the real one: 111111 only when the real code is
        // 000000.
        enter(if (code == "000000") "111111" else "000000")
        // The error must be dismissed before the pad takes the next code.
        await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }.dismiss()
        enter(code)
        await { screen(activity) as? PaymentMethodFragment }
    }

    /** Cancelling the login's SMS dialog leaves the wallet as a cancel. */
    @Test
    fun cancellingTheLoginSmsDialogLeavesTheWallet() {
        wallet.users.getValue("u1").verified = false
        val activity = openWallet()
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.verify") as? VerifySmsDialogFragment }
        // The negative button cancels rather than sending a code.
        dialog.requireView().findViewById<android.view.View>(R.id.dialog_negative_btn)!!.performClick()
        await { activity.takeIf { it.isFinishing } }
        // The result carries walletResultCode "Cancel".
        assertEquals("Cancel", shadowOf(activity).resultIntent.getStringExtra("walletResultCode"))
    }

    /** A login code that did not come: another is sent once the settings' wait counts down, and the new code logs in. */
    @Test
    fun anotherLoginCodeIsSentOnceTheCountdownEnds() {
        val activity = sendLoginCode()
        val first = wallet.loginCodes.getValue("u1")
        // Waits for the countdown text that starts "Send again in".
        val waiting = { compose.waitUntil(10_000) { compose.onAllNodesWithText("Send again in ", substring = true).fetchSemanticsNodes().isNotEmpty() } }
        compose.onNodeWithText("Did not receive the SMS?").performClick()
        waiting()
        // 61 s of looper time lets the countdown end so "Send code" shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        compose.onNodeWithText("Send code").performClick()
        // A resend of the same code would never pass this wait; only a new code for u1 does.
        val second = await { wallet.loginCodes["u1"]?.takeIf { it != first } }
        // The countdown starts again after the resend.
        waiting()
        enter(second)
        await { screen(activity) as? PaymentMethodFragment }
        assertEquals(true, wallet.users.getValue("u1").verified)
    }
}
