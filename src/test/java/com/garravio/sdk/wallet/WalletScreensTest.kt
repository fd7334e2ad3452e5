package com.garravio.sdk.wallet

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import api.coroutines.TestShop
import app.wallet.ui.WalletActivityContract
import com.torlanix.Launched
import com.torlanix.MainActivity
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import wallet.ui.PageType

/** A phone-sized screen, so the top-up keypad has room under the amount panel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class WalletScreensTest {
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

    private fun shown(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { runCatching { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }

    private fun open(page: PageType): FragmentActivity {
        TestShop.signIn()
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler!!.openPage(page, true, false)
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        return launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /** The passcode opens the stored-value page; its cards are loaded once it asked for their pay code. */
    private fun unlock() {
        val issued = TestShop.payCodes.codes.size
        shown("Enter your wallet passcode")
        "135790".forEach { tap(it.toString()) }
        await { Unit.takeIf { TestShop.payCodes.codes.size > issued } }
    }

    /** The wallet home (PageType.Home) lists the cards; the stored value's action opens it behind the passcode. */
    @Test
    fun homeShowsTheCardsAndOpensTheStoredValue() {
        val activity = open(PageType.Home)
        await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCardDestination }
        shown("Torlanix Bank")
        shown("**** 5678")
        shown(WalletUtils.formatCurrency(TestShop.wallet.paymentMethods.first { it.id == "sv1" }.balance!!, CardType.TWD))
        tap("Stored value action")
        await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? PaymentMethodFragment }
        "135790".forEach { tap(it.toString()) }
        shown("Stored value instore")
    }

    /** Topping up online twice: the amount typed goes from the credit card picked onto the stored value; the second asks for the passcode again. */
    @Test
    fun storedValueIsToppedUpOnlineFromThePickedCard() {
        val wallet = TestShop.wallet
        val stored = wallet.paymentMethods.first { it.id == "sv1" }
        val before = stored.balance!!
        try {
            val activity = open(PageType.StoredValue(WalletIdType.MembershipCard, "C001"))
            unlock()
            tap("Stored value online")
            tap("Switch card entry")
            shown("Pay with")
            tap("Garra Bank")
            compose.onAllNodesWithText("Dialog confirm").onLast().performClick()
            for ((round, amount) in listOf(1000, 500).withIndex()) {
                amount.toString().forEach { tap(it.toString()) }
                tap("Dialog confirm")
                if (round == 1) {
                    await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment)?.takeIf { it.arguments?.getString("passcode.destination") == "StoredValueRefresh" } }
                    shown("Enter your wallet passcode")
                    "135790".forEach { tap(it.toString()) }
                }
                await { wallet.topUps.lastOrNull()?.takeIf { it.amount == amount && it.target == "sv1" && it.payFrom == "cc2" } }
                val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                shown(WalletUtils.formatCurrency(stored.balance!!, CardType.TWD))
            }
            assertEquals(before + 1500, stored.balance)
        } finally {
            stored.balance = before
        }
    }

    /** With nothing on the stored value, its recommendation opens the page on the online top-up. */
    @Test
    fun anEmptyStoredValueOpensOnTheOnlineTopUp() {
        val stored = TestShop.wallet.paymentMethods.first { it.id == "sv1" }
        val before = stored.balance
        stored.balance = 0
        try {
            open(PageType.StoredValue(WalletIdType.MembershipCard, "C001"))
            unlock()
            shown("Switch card entry")
        } finally {
            stored.balance = before
        }
    }

    /** An amount over the wallet's deposit limit is warned about and not sent. */
    @Test
    fun anAmountOverTheDepositLimitIsNotSent() {
        val topUps = TestShop.wallet.topUps.size
        open(PageType.StoredValue(WalletIdType.MembershipCard, "C001"))
        unlock()
        tap("Stored value online")
        "20000".forEach { tap(it.toString()) }
        shown("Top up at least NT$100 and at most NT$10,000 at a time")
        tap("Dialog confirm")
        compose.waitForIdle()
        assertEquals(topUps, TestShop.wallet.topUps.size)
    }

    /** A wrong passcode is refused: the dialog tells it, the pad counts the attempt and asks again. */
    @Test
    fun aWrongPasscodeIsCountedAndAskedAgain() {
        val user = TestShop.wallet.users.getValue("u1")
        val attempts = user.failedAttempts + 1
        val activity = open(PageType.StoredValue(WalletIdType.MembershipCard, "C001"))
        shown("Enter your wallet passcode")
        "111111".forEach { tap(it.toString()) }
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        assertEquals("Error dialog passcode incorrect description", dialog.message)
        shown("Wrong passcode: $attempts of ${TestShop.wallet.retryLimit} attempts")
        assertEquals(attempts, user.failedAttempts)
    }

    /** The dialog on top (the verify dialog, the reset's success dialog): its button is pressed. */
    private fun confirmDialog() =
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /** The passcode pad's forget entry: the verify dialog sends the code by SMS and the code screen opens. */
    private fun forgetPasscode(): String {
        shown("Enter your wallet passcode")
        // Codes an earlier test had sent and not used are let go: this one is the code just sent.
        TestShop.wallet.sentCodes.clear()
        tap("Passcode forget title")
        confirmDialog()
        shown("Did not receive the SMS?")
        return TestShop.wallet.sentCodes.values.single()
    }

    /** A forgotten passcode: the code sent by SMS lets a new one be set; its success dialog leads back to the passcode page, whose new passcode opens the stored value. */
    @Test
    fun aForgottenPasscodeIsResetWithTheSmsCode() {
        val wallet = TestShop.wallet
        try {
            val activity = open(PageType.StoredValue(WalletIdType.MembershipCard, "C001"))
            forgetPasscode().forEach { tap(it.toString()) }
            shown("Set a wallet passcode")
            "246802".forEach { tap(it.toString()) }
            shown("Enter the passcode again")
            "246802".forEach { tap(it.toString()) }
            await { wallet.users.getValue("u1").passcode?.takeIf { it == "246802" } }
            // Back is ignored until the reset's dialog is confirmed.
            activity.onBackPressedDispatcher.onBackPressed()
            val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.confirm") as? ConfirmDialogFragment }
            assertEquals(activity.getString(R.string.passcode_reset_success), dialog.title)
            confirmDialog()
            shown("Enter your wallet passcode")
            "246802".forEach { tap(it.toString()) }
            shown("Stored value instore")
        } finally {
            wallet.users.getValue("u1").passcode = "135790"
        }
    }

    /** A code that did not come: sending another waits out the countdown, which starts again; the new code is the one checked. */
    @Test
    fun anotherSmsCodeIsSentOnceTheCountdownEnds() {
        open(PageType.StoredValue(WalletIdType.MembershipCard, "C001"))
        val first = forgetPasscode()
        tap("Did not receive the SMS?")
        shown("Send again in ", substring = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        tap("Send code")
        val second = await { TestShop.wallet.sentCodes.values.lastOrNull()?.takeIf { it != first } }
        shown("Send again in ", substring = true)
        second.forEach { tap(it.toString()) }
        shown("Set a wallet passcode")
    }

    /** A wrong SMS code is refused: the dialog tells it and no new passcode is asked for. */
    @Test
    fun aWrongSmsCodeIsRefused() {
        val activity = open(PageType.StoredValue(WalletIdType.MembershipCard, "C001"))
        val code = forgetPasscode()
        "000000".forEach { tap(it.toString()) }
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        assertEquals(activity.getString(R.string.dialog_duplicated_verify_fail), dialog.message)
        assertEquals(code, TestShop.wallet.sentCodes.values.last())
    }
}
