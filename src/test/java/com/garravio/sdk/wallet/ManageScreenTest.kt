package com.garravio.sdk.wallet

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import wallet.ui.PageType

@RunWith(RobolectricTestRunner::class)
class ManageScreenTest {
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
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The wallet home (PageType.Home) lists the cards; the stored value's action opens it behind the passcode. */
    @Test
    fun homeShowsTheCardsAndOpensTheStoredValue() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        main.walletEventHandler!!.openPage(PageType.Home, true, false)
        val intent = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WalletActivityContract.WALLET_ACTIVITY } }
        assertEquals("Manage", intent.getStringExtra("walletLanding"))
        @Suppress("UNCHECKED_CAST")
        val activity = launched.start(Class.forName(intent.component!!.className) as Class<Activity>, intent) as FragmentActivity
        await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? AddCardDestination }
        shown("Torlanix Bank")
        shown("**** 5678")
        shown("NT$500")
        compose.onNodeWithText("Stored value action").performClick()
        await { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as? PaymentMethodFragment }
        "135790".forEach { compose.onNodeWithText(it.toString()).performClick() }
        shown("Wallet balance 500 ✓")
    }
}
