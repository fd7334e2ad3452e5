/*
 * Checks the debug path into the web cart. With torlanix.debug set, a switch in the main screen's
 * debug menu sends the cart on to ShoppingCartV2Activity, whose WebView loads the cart URL for
 * shop 1. The WebView client's page callbacks are fired by hand. The test then checks the
 * on-screen log, the entries sent to Agatha, and that the cookie checker opens its dialog
 * fragment. The property is cleared in finally so later tests run without debug.
 */
package com.torlanix.module.shoppingcart.v2

import org.robolectric.shadows.ShadowDialog
import android.widget.Switch
import android.view.ViewGroup
import android.view.View
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.base.agatha.Agatha
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.product.ProductPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShoppingCartV2ActivityTest {
    @get:Rule
    val launched = Launched()

    /**
     * Runs TestShop.use() for each test instance before any activity starts.
     */
    init {
        TestShop.use()
    }

    @Test
    fun debugLogShowsTheWebCartsEntriesAndSendsThemToAgatha() {
        System.setProperty("torlanix.debug", "true")
        try {
            // The main screen's debug menu (a debug build) turns the cart's WebView switch on.
            val main = launched.app()
            shadowOf(main).clickMenuItem(R.id.main_debug_menu)
            // Flattens a view tree, parent first, so the switch can be found by its label inside
            // the dialog's decor view.
            fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            // single fails unless exactly one Switch carries this label.
            views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Switch>().single { it.text == "購物車WebView開關" }.performClick()
            val page = launched.link("torlanixref://shop/ProductPageActivity/101", ProductPageActivity::class.java)
            shadowOf(page).clickMenuItem(R.id.product_page_cart)
            // With the switch on, the cart screen fires the intent for the web cart, which is
            // started next.
            val cart = launched.start(ShoppingCartActivity::class.java, shadowOf(page).nextStartedActivity)
            val web = launched.start(ShoppingCartV2Activity::class.java, shadowOf(cart).nextStartedActivity)
            // The WebView sits two FrameLayouts deep inside shoppingcart_v2_web.
            val webView = (web.findViewById<FrameLayout>(R.id.shoppingcart_v2_web)!!.getChildAt(0) as FrameLayout).getChildAt(0) as WebView
            val url = shadowOf(webView).lastLoadedUrl
            // The host is read from the torlanix.customDomain system property.
            assertEquals("https://${System.getProperty("torlanix.customDomain")}/V2/ShoppingCart?shopId=1", url)
            // The page loads, as the device's WebView tells it (Robolectric's has no engine).
            val sentBefore = Agatha.getInstance(web).sent.size
            shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
            shadowOf(webView).webViewClient.onPageFinished(webView, url)
            shadowOf(Looper.getMainLooper()).idle()

            val log = web.findViewById<TextView>(shoppingcart.R.id.log)!!
            // The sent entries come in two batches. The first, of 1, is the WebRequest. The
            // second, of 3, sends again the first send's own log line, the WebRequest and the
            // WebResponse. The screen log shows each batch's send line followed by its new entry.
            assertEquals("Send 1 logs to Agatha\nWebRequest: $url\nSend 3 logs to Agatha\nWebResponse: $url", log.text.toString())
            val sent = Agatha.getInstance(web).sent.drop(sentBefore)
            assertEquals(listOf("WebRequest: $url", "Send 1 logs to Agatha", "WebRequest: $url", "WebResponse: $url"), sent.map { it.message })
            // Every sent entry carries the ShoppingCartV2 tag.
            assertEquals(setOf("ShoppingCartV2"), sent.map { it.tag }.toSet())

            web.findViewById<TextView>(shoppingcart.R.id.cookieChecker)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(web.supportFragmentManager.findFragmentByTag("CookieCheckerDialogFragment"))
        } finally {
            System.clearProperty("torlanix.debug")
        }
    }
}
