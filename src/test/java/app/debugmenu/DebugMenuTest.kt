/*
 * Tests the debug menu from the main screen's options menu, which is switched on by the
 * torlanix.debug system property. The first two tests open the menu dialog and walk its view tree
 * for the one Switch with a given label. The others build DebugMenu directly and call its items'
 * handlers. Results are checked through stored prefs, app settings, started intents, or a Compose
 * screen served by a local design API. Without the debug property, the menu holds only the
 * pseudo-locale group.
 */
package app.debugmenu

import android.content.Context
import android.content.Intent
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.base.config.LoginRepository
import org.junit.After
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import android.view.ViewGroup
import android.widget.Switch
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import org.robolectric.shadows.ShadowDialog
import quasatra.QuasaTraProvider
import stubs.server.DesignApiState
import stubs.server.ShopServer
import stubs.server.registerDesignApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pseudolocale.DebugPrefs
import wallet.ui.WalletPrefs

@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun clearDebug() {
        // System properties are JVM-wide, so clearing them keeps one test's debug settings from
        // reaching the next test.
        System.clearProperty("torlanix.debug")
        System.clearProperty("torlanix.designApi")
        // The server-driven app is held statically and is reset so it does not carry over to later
        // tests.
        QuasaTraProvider.app = null
    }

    @Test
    fun theMainScreensDebugMenuTurnsOnTheServerDrivenAppFromTheDesignApi() {
        TestShop.use()
        // A local server plays the design API for the shop's domain, and its base URL is handed to
        // the app through a property.
        val design = ShopServer().registerDesignApi(DesignApiState(AppConfigHelper.getDomain())).start()
        System.setProperty("torlanix.designApi", design.baseUrl)
        System.setProperty("torlanix.debug", "true")
        val main = launched.start(MainActivity::class.java)
        shadowOf(main).clickMenuItem(R.id.main_debug_menu)
        val menu = ShadowDialog.getLatestDialog().window!!.decorView
        // Depth-first flattening of the view tree: the view itself, then all of its descendants.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // single throws if no switch, or more than one, carries this label, so a renamed label
        // fails here.
        views(menu).filterIsInstance<Switch>().single { it.text == "DC 測試開關" }.performClick()
        // Turning the switch on queues a new MainActivity, which the test starts itself from that
        // queued intent.
        launched.start(MainActivity::class.java, launched.next(main, MainActivity::class.java))
        try {
            // Polls for up to 10 s, idling the main looper on each check, until a Compose node
            // shows the text served by the design API. The server is stopped in finally even if
            // the wait times out.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Hi").fetchSemanticsNodes().isNotEmpty() }
        } finally {
            design.stop()
        }
    }

    @Test
    fun aSwitchShowsItsStoredStateAndTheWalletSwitchTurnsOnTheWallet() {
        TestShop.use()
        System.setProperty("torlanix.debug", "true")
        val main = launched.start(MainActivity::class.java)
        // Opens the menu again on every call, so each switch returned comes from a fresh dialog.
        fun wallet(): Switch {
            shadowOf(main).clickMenuItem(R.id.main_debug_menu)
            fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            return views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Switch>().single { it.text == "錢包測試開關" }
        }
        wallet().performClick()
        // The second call reads a newly built dialog, so its checked state can only come from what
        // was stored by the first click.
        assertTrue(wallet().isChecked)
        assertTrue(AppConfigHelper.getSettings().getFeatures().getWallet().isEnabled())
    }

    @Test
    fun walletSwitchSavesAndRelaunchesMainActivityOnTop() {
        TestShop.use()
        System.setProperty("torlanix.debug", "true")
        val main = launched.start(MainActivity::class.java)
        val menu = DebugMenu(main)

        // Items are matched by title. The cast throws if that item's type changes.
        val wallet = menu.items.first { it.title == "錢包測試開關" } as LoyaltyPointManager
        wallet.onClick(true)
        assertTrue(WalletPrefs(main).enabled)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The relaunch must carry CLEAR_TOP, so the new main screen replaces the stack above it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // Items in the web group are used by position: index 1 takes a URL result and index 3
        // clears it.
        val web = (menu.items.first { it.title == "WebView測試設定" } as DebugGroup).items
        (web[1] as CouponStoreUiState).onResult("https://cart.example/")
        assertEquals("https://cart.example/", LoginRepository(main).customWebViewUrl)
        (web[3] as SpacingItemDecoration).onClick()
        assertEquals("", LoginRepository(main).customWebViewUrl)
    }

    @Test
    fun withoutDebugOnlyThePseudoLocaleGroupIsThere() {
        // This uses the application context, and the debug property is not set here.
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<Context>()
        val menu = DebugMenu(context)
        val group = menu.items.single() as DebugGroup
        (group.items[2] as SpacingItemDecoration).onClick()
        (group.items[0] as SpacingItemDecoration).onClick()
        // Item 2 is clicked before item 0, and the prefs are read afterwards through a new
        // DebugPrefs instance.
        val prefs = DebugPrefs(context)
        assertEquals(listOf(false, "xh", "ZA"), listOf(prefs.isActive, prefs.domain, prefs.region))
    }
}
