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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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

    private fun shown(text: String) =
        compose.waitUntil(10_000) { runCatching { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }

    private fun open(page: PageType): FragmentActivity {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler!!.openPage(page, true, false)
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        return launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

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

    /** Topping up online: the amount typed on the keypad goes from the credit card picked in the sheet onto the stored value. */
    @Test
    fun storedValueIsToppedUpOnlineFromThePickedCard() {
        val wallet = TestShop.wallet
        val before = wallet.paymentMethods.first { it.id == "sv1" }.balance!!
        open(PageType.StoredValue(WalletIdType.MembershipCard, "C001"))
        shown("Enter your wallet passcode")
        "135790".forEach { tap(it.toString()) }
        shown("Stored value online")
        tap("Stored value online")
        tap("Switch card entry")
        shown("Pay with")
        tap("Garra Bank")
        compose.onAllNodesWithText("Dialog confirm").onLast().performClick()
        "1000".forEach { tap(it.toString()) }
        tap("Dialog confirm")
        await { wallet.topUps.lastOrNull()?.takeIf { it.amount == 1000 && it.target == "sv1" && it.payFrom == "cc2" } }
        assertEquals(before + 1000, wallet.paymentMethods.first { it.id == "sv1" }.balance)
        // The grant is spent: another amount can't be sent without the passcode again.
        "5".forEach { tap(it.toString()) }
        tap("Dialog confirm")
        assertEquals(1, wallet.topUps.count { it.payFrom == "cc2" && it.amount == 1000 })
        assertEquals(before + 1000, wallet.paymentMethods.first { it.id == "sv1" }.balance)
    }

    /** An amount over the wallet's deposit limit is warned about and not sent. */
    @Test
    fun anAmountOverTheDepositLimitIsNotSent() {
        val topUps = TestShop.wallet.topUps.size
        open(PageType.StoredValue(WalletIdType.MembershipCard, "C001"))
        shown("Enter your wallet passcode")
        "135790".forEach { tap(it.toString()) }
        shown("Stored value online")
        tap("Stored value online")
        "20000".forEach { tap(it.toString()) }
        shown("Stored value online warning")
        tap("Dialog confirm")
        compose.waitForIdle()
        assertEquals(topUps, TestShop.wallet.topUps.size)
    }
}
