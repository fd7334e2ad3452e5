package com.garravio.sdk.wallet

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.FragmentActivity
import api.coroutines.TestShop
import app.wallet.ui.WalletActivityContract
import com.torlanix.Launched
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Paying a shop order (the wallet link's page PayWithUrl): its amount, the ways to pay it, a card's instalments, then paying. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class ConfirmToPayTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun <T : Any> await(get: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun shown(text: String) =
        compose.waitUntil(20_000) { runCatching { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }

    /** The app started with the wallet's pay link: MainActivity hands it to the wallet, which opens confirm to pay. */
    private fun open(): FragmentActivity {
        TestShop.signIn()
        val main = launched.app("torlanixref://PayWithUrl")
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        return launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
    }

    @Test
    fun anOrderIsPaidWithTheDefaultCardInInstalments() {
        val payment = TestShop.confirmPayments.order("u1", "O-1", 1200, returnUrl = "https://shop.test/order/O-1")
        val activity = open()
        shown("NT$1,200")
        // The stored value (chosen first) can't cover it; the card's instalments load when it is picked.
        shown("No valid transaction method")
        compose.onNodeWithText("Torlanix Bank", substring = true).performScrollTo().performClick()
        shown("3 instalments")
        compose.onNodeWithText("3 instalments").performScrollTo().performClick()
        compose.onNodeWithText("Direct pay").performClick()
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("confirm.to.pay.success") as? PaySuccessDialogFragment }
        assertEquals(listOf("Success", "cc1", 3), listOf(payment.status, payment.paidWith, payment.instalments))
        // Its button goes to the wallet's home and opens the shop's page for the order.
        dialog.listener()
        await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCardDestination }
        assertEquals("https://shop.test/order/O-1", shadowOf(activity).nextStartedActivity.dataString)
    }

    /** Paying with the stored value asks for the passcode first; its grant pays. */
    @Test
    fun anOrderPaidWithTheStoredValueAsksForThePasscode() {
        val payment = TestShop.confirmPayments.order("u1", "O-4", 300)
        val stored = TestShop.wallet.paymentMethods.first { it.id == "sv1" }
        val before = stored.balance!!
        try {
            val activity = open()
            shown("NT$300")
            shown("Direct pay")
            compose.onNodeWithText("Direct pay").performClick()
            shown("Enter your wallet passcode")
            assertEquals(before, stored.balance)
            "135790".forEach { compose.onNodeWithText(it.toString()).performClick() }
            await { activity.supportFragmentManager.findFragmentByTag("confirm.to.pay.success") as? PaySuccessDialogFragment }
            assertEquals(listOf("sv1", before - 300), listOf(payment.paidWith, stored.balance))
        } finally {
            stored.balance = before
        }
    }

    @Test
    fun anOrderPastItsTimeEndsTheWallet() {
        TestShop.confirmPayments.order("u1", "O-2", 300, seconds = -1)
        val activity = open()
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("wallet.error") as? ErrorDialogFragment }
        dialog.listener(activity)
        await { activity.takeIf { it.isFinishing } }
        assertEquals(ErrorKind.PayResultError.name, shadowOf(activity).resultIntent.getStringExtra("walletResultCode"))
    }

    /** A stored value's entry opens its page; back on the page (the trade still payable), its ways to pay load again. */
    @Test
    fun backFromAStoredValueTheWaysToPayLoadAgain() {
        TestShop.confirmPayments.order("u1", "O-3", 800)
        val stored = TestShop.wallet.paymentMethods.first { it.id == "sv1" }
        val before = stored.balance
        try {
            val activity = open()
            shown("Stored value action")
            compose.onNodeWithText("Stored value action").performScrollTo().performClick()
            shown("Enter your wallet passcode")
            stored.balance = 2000
            activity.onBackPressedDispatcher.onBackPressed()
            shown("NT$2,000")
        } finally {
            stored.balance = before
        }
    }
}
