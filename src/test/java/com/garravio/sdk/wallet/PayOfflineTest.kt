/*
 * Drives in-store payment end to end against TestShop: sign in, have MainActivity start the wallet
 * activity for PageType.Wallet, start that activity from the recorded intent, type the passcode
 * and take the pay code TestShop issues. Each test then acts on the TestShop side (charging a
 * code, setting a payment URL, expiring codes, removing cards or the carrier) and waits for the
 * dialog, page or activity result that follows. await only pumps the main looper, while polled
 * also moves its clock 3 s so the page's poll runs again. Tests that change TestShop data put it
 * back in finally blocks, so a failing assertion still leaves it as it was.
 */
package com.garravio.sdk.wallet

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.FragmentActivity
import api.coroutines.TestShop
import app.wallet.ui.WalletActivityContract
import com.torlanix.Launched
import com.torlanix.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.PayCode
import wallet.ui.PageType

/** Paying in store (PageType.Wallet): after the passcode, the pay code of the card picked, polled until charged. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class PayOfflineTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Pumps the main looper and checks get up to 400 times, sleeping 50 ms between tries (about 20
     * s), then fails; the sleep lets work off the main thread progress.
     */
    private fun <T : Any> await(get: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Waits for [get], letting the page's poll (every 3 s) run again each time: a poll in flight may have read the code before the test changed it. */
    private fun <T : Any> polled(get: () -> T?): T = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); get() }

    /**
     * fetchSemanticsNodes can throw while no composition exists yet under the empty compose rule,
     * so runCatching counts a throw as not shown yet; waits up to 10 s.
     */
    private fun shown(text: String) =
        compose.waitUntil(10_000) { runCatching { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }

    /**
     * Waits for the pad, then clicks the passcode's digits in order; onNodeWithText fails unless
     * exactly one node shows each digit.
     */
    private fun enterPasscode() {
        shown("Enter your wallet passcode")
        "135790".forEach { compose.onNodeWithText(it.toString()).performClick() }
    }

    /**
     * The code at index after is the first one issued since the count was taken; getOrNull keeps
     * returning null until the server has issued it.
     */
    private fun newCode(after: Int) = await { TestShop.payCodes.codes.getOrNull(after) }

    /**
     * main and intent are set by openPayOffline and kept so a test can hand the wallet's result
     * back to MainActivity.
     */
    private lateinit var main: MainActivity
    private lateinit var intent: android.content.Intent

    /**
     * Counts the codes already issued before launching, so newCode waits for the code of this flow
     * and not an earlier one.
     */
    private fun openPayOffline(): Pair<FragmentActivity, PayCode> {
        TestShop.signIn()
        val issued = TestShop.payCodes.codes.size
        main = launched.start(MainActivity::class.java)
        // MainActivity answers with an activity start, which Robolectric records instead of
        // launching.
        main.walletEventHandler!!.openPage(PageType.Wallet, true, false)
        // nextStartedActivity pops one intent per call, so started intents for other activities
        // are consumed and dropped until the wallet's appears.
        intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        val activity = launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
        enterPasscode()
        val code = newCode(issued)
        // The code's QR image shows.
        shown("Stop before transaction completed")
        return activity to code
    }

    @Test
    fun aChargedStoredValueCodeEndsInTheSuccessDialogAndANewCode() {
        val (activity, code) = openPayOffline()
        // The first code is issued for the stored-value card sv1.
        assertEquals("sv1", code.methodId)
        // The balance is read before the charge so the deduction can be checked.
        val balance = TestShop.wallet.paymentMethods.first { it.id == "sv1" }.balance!!
        // The charge happens on the server only; the page learns of it at its next poll, hence
        // polled.
        TestShop.payCodes.charge(code.code, 100)
        val dialog = polled { activity.supportFragmentManager.findFragmentByTag("pay.offline.success") as? PaySuccessDialogFragment }
        // The dialog shows the charged 100 formatted as TWD.
        assertEquals(formatCurrency(100, CardType.TWD), dialog.amount)
        assertEquals(balance - 100, TestShop.wallet.paymentMethods.first { it.id == "sv1" }.balance)
        // Codes are counted again so the code issued after the dialog is told apart from the
        // charged one.
        val issued = TestShop.payCodes.codes.size
        // Closing the success dialog through its listener asks for a fresh code, again for sv1.
        dialog.listener()
        assertEquals("sv1", newCode(issued).methodId)
    }

    @Test
    fun aChargeOverTheBalanceEndsInTheFailDialog() {
        val (activity, code) = openPayOffline()
        // One more than sv1's balance cannot be paid, so the poll ends in the fail dialog.
        TestShop.payCodes.charge(code.code, TestShop.wallet.paymentMethods.first { it.id == "sv1" }.balance!! + 1)
        val dialog = polled { activity.supportFragmentManager.findFragmentByTag("pay.offline.fail") as? PayFailDialogFragment }
        // The dialog tells the failure: its title and message above the button.
        val texts = (dialog.requireView() as android.view.ViewGroup).let { v -> (0 until v.childCount).map { (v.getChildAt(it) as android.widget.TextView).text.toString() } }
        // The dialog's root holds exactly three TextViews: title, message, then the button's text.
        assertEquals(listOf("Payment failed", "The payment did not go through. Please try again.", "Dialog confirm"), texts)
    }

    @Test
    fun theCreditCardTabAsksForTheDefaultCardsCode() {
        openPayOffline()
        val issued = TestShop.payCodes.codes.size
        // Switching tabs asks for a code for cc1, the credit card this flow takes as default.
        compose.onNodeWithText("Pay offline type credit card").performClick()
        assertEquals("cc1", newCode(issued).methodId)
    }

    /** A charge waiting on the bank's verification opens its page in the wallet, once (its address is kept); when the page is done, how the code ended shows. */
    @Test
    fun aChargeWaitingOnTheBankOpensItsVerificationPage() {
        // The balance is saved because the charge of 100 below lowers it; finally restores it.
        val stored = TestShop.wallet.paymentMethods.first { it.id == "sv1" }
        val balance = stored.balance
        try {
            val (activity, code) = openPayOffline()
            // With a payment URL set on the stored code, the next poll opens the bank's
            // verification page.
            code.paymentUrl = "https://bank.example/3ds/${code.code}"
            val page = polled { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCreditCardFragment }
            // The URL reaches AddCreditCardFragment as its "param3" argument.
            assertEquals(code.paymentUrl, page.requireArguments().getString("param3"))
            // The bank's page is titled as the payment's.
            assertEquals("Pay title", (page.requireView().findViewById<android.view.ViewGroup>(R.id.add_credit_card_toolbar)!!.getChildAt(1) as android.widget.TextView).text.toString())
            // The URL is recorded in PaymentUrlHistoryRepo, which is how the page opens only once
            // for the same address.
            assertEquals(true, kotlinx.coroutines.runBlocking { history.PaymentUrlHistoryRepo(activity).contains(code.paymentUrl!!) })
            // Charged before the page finishes, so how the code ended is a success.
            TestShop.payCodes.charge(code.code, 100)
            val web = page.requireView().findViewById<WebView>(R.id.webview)!!
            // A minimal main-frame GET request to the finish callback, without redirect or
            // gesture.
            val done = object : WebResourceRequest {
                override fun getUrl(): Uri = Uri.parse("https://bank.example/wallet/payment-method-callback/finish")
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            // The WebViewClient's override is called directly, since Robolectric's WebView loads
            // nothing; the finish callback ends the verification page.
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, done)
            await { activity.supportFragmentManager.findFragmentByTag("pay.offline.success") as? PaySuccessDialogFragment }
        } finally {
            stored.balance = balance
        }
    }

    /** The bank's page closed before the charge: the code's payment did not happen, which is told. */
    @Test
    fun theBankPageClosedBeforeTheChargeIsTold() {
        val (activity, code) = openPayOffline()
        code.paymentUrl = "https://bank.example/3ds/${code.code}"
        val page = polled { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCreditCardFragment }
        val web = page.requireView().findViewById<WebView>(R.id.webview)!!
        // Finishing the bank page while the code is still uncharged ends in the fail dialog.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("https://bank.example/wallet/payment-method-callback/finish"))
        await { activity.supportFragmentManager.findFragmentByTag("pay.offline.fail") as? PayFailDialogFragment }
    }

    /** The carrier row shows the user's carrier; the coupon entry hands the wallet back to the app's coupons. */
    @Test
    fun theCouponEntryHandsBackToTheAppsCoupons() {
        val (activity, _) = openPayOffline()
        // The carrier kept for u1 shows as text in the carrier row.
        shown(TestShop.wallet.users.getValue("u1").carrier)
        // The entry is scrolled to first, since it may sit below the 760dp screen set in @Config.
        compose.onNodeWithText("Pay offline coupon entry").performScrollTo().performClick()
        await { activity.takeIf { it.isFinishing } }
        // The wallet finishes with a walletRedirectUrl naming the Coupon page and PayOffline as
        // the page left.
        assertEquals("wallet-sdk-result://Coupon?exitPage=PayOffline", shadowOf(activity).resultIntent.getStringExtra("walletRedirectUrl"))
    }

    /** With no carrier kept, the carrier row asks to set one; its Continue hands the wallet back to the app's invoice carrier page. */
    @Test
    fun theCarrierRowOpensTheAppsInvoiceCarrierPage() {
        val user = TestShop.wallet.users.getValue("u1")
        // An empty carrier counts as none kept; finally restores the value other tests read.
        user.carrier = ""
        try {
            val (activity, _) = openPayOffline()
            compose.onNodeWithText(activity.getString(R.string.pay_offline_carrier_not_set)).performScrollTo().performClick()
            // The confirm is a ClickableCardModifier fragment tagged wallet.confirm whose dialog
            // is an AppCompat AlertDialog once created.
            val dialog = await { (activity.supportFragmentManager.findFragmentByTag("wallet.confirm") as? ClickableCardModifier)?.dialog as? androidx.appcompat.app.AlertDialog }
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            await { activity.takeIf { it.isFinishing } }
            // Hands the wallet's result code and intent back to MainActivity for the wallet
            // intent, as the framework would on finish.
            shadowOf(main).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            // MainActivity then starts another activity, which must come to hold
            // InvoiceCarrierFragment.
            val holder = launched.next(await { shadowOf(main).nextStartedActivity }) as FragmentActivity
            await { holder.supportFragmentManager.fragments.firstOrNull { it is com.torlanix.brivanor.invoice.InvoiceCarrierFragment } }
        } finally {
            user.carrier = "/ABC1234"
        }
    }

    /** An expired code is told; renewing it asks for the passcode again, whose grant gets the new code. */
    @Test
    fun anExpiredCodeAsksForThePasscodeAgain() {
        // Codes issued now expire after 8 s; set back to 120 s at once so the renewed code does
        // not expire during the test.
        TestShop.payCodes.expiredSeconds = 8
        val (activity, _) = openPayOffline()
        TestShop.payCodes.expiredSeconds = 120
        // 9 s of looper time passes the 8 s expiry, e.g. the poll at 9 s finds the code expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        assertEquals("Pay offline code expired desc", dialog.message)
        val issued = TestShop.payCodes.codes.size
        // The error dialog's listener renews the code, which brings the passcode pad back.
        dialog.listener(activity)
        enterPasscode()
        // A code issued after the count shows the renewal went through.
        newCode(issued)
    }

    /** With no credit card, the credit card tab tells so; the dialog's "add credit card" opens the add-card page. */
    @Test
    fun noCreditCardOffersTheAddCardPage() {
        // Every CreditCard method is removed so the credit card tab has none; finally adds them
        // back.
        val cards = TestShop.wallet.paymentMethods.filter { it.payType == "CreditCard" }
        TestShop.wallet.paymentMethods.removeAll(cards)
        try {
            val (activity, _) = openPayOffline()
            compose.onNodeWithText("Pay offline type credit card").performClick()
            val dialog = await { activity.supportFragmentManager.findFragmentByTag("empty.credit.card") as? PaymentDialog }
            assertEquals("Dialog no credit card desc", dialog.description)
            // The positive listener is the dialog's "add credit card" action.
            dialog.positiveListener()
            // The add-card page may come as AddCreditCardFragment or its bottom-sheet form, so
            // either passes.
            await { activity.supportFragmentManager.fragments.firstOrNull { it is AddCreditCardFragment || it is AddCreditCardBottomSheetFragment } }
        } finally {
            TestShop.wallet.paymentMethods.addAll(cards)
        }
    }
}
