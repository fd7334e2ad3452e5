package com.garravio.sdk.wallet

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import wallet.ui.PageType

@RunWith(RobolectricTestRunner::class)
class CreditCardManageTest {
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

    private fun nodes(text: String) = compose.onAllNodesWithText(text)

    private fun shown(text: String) =
        compose.waitUntil(10_000) { runCatching { nodes(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }

    /** The home's manage entry opens the card list; picking another card makes it the default one on the server. */
    @Test
    fun manageEntryOpensTheCardsAndSetsTheDefault() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler!!.openPage(PageType.Home, true, false)
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        @Suppress("UNCHECKED_CAST")
        val activity = launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
        shown("Manage credit card entry")
        compose.onAllNodesWithText("Manage credit card entry")[0].performClick()
        await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? PaymentFragment }
        shown("Garra Bank")
        // The second card's default-card label (the first card is the default one already).
        nodes(activity.getString(walletui.StringRes.default_credit_card))[1].performClick()
        val methods = TestShop.wallet.paymentMethods
        await { methods.first { it.id == "cc2" }.isDefault.takeIf { it } }
        assertEquals(false, methods.first { it.id == "cc1" }.isDefault)
    }
}
