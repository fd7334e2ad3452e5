package com.torlanix.module.shoppingcart.v2

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import app.debugmenu.DebugGroup
import app.debugmenu.DebugMenu
import app.debugmenu.LoyaltyPointManager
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

    init {
        TestShop.use()
    }

    @Test
    fun debugLogShowsTheWebCartsEntriesAndSendsThemToAgatha() {
        System.setProperty("torlanix.debug", "true")
        try {
            val page = launched.start(
                ProductPageActivity::class.java,
                Intent(ApplicationProvider.getApplicationContext(), ProductPageActivity::class.java).putExtra("salePageId", 101),
            )
            DebugMenu(page).items.filterIsInstance<DebugGroup>().flatMap { it.items }.filterIsInstance<LoyaltyPointManager>()
                .single { it.title == "購物車WebView開關" }.onClick(true)
            shadowOf(page).clickMenuItem(R.id.product_page_cart)
            val cart = launched.start(ShoppingCartActivity::class.java, shadowOf(page).nextStartedActivity)
            val web = launched.start(ShoppingCartV2Activity::class.java, shadowOf(cart).nextStartedActivity)
            val webView = (web.findViewById<FrameLayout>(R.id.shoppingcart_v2_web)!!.getChildAt(0) as FrameLayout).getChildAt(0) as WebView
            val url = shadowOf(webView).lastLoadedUrl
            assertEquals("https://${System.getProperty("torlanix.customDomain")}/V2/ShoppingCart?shopId=1", url)
            // The page loads, as the device's WebView tells it (Robolectric's has no engine).
            val sentBefore = Agatha.getInstance(web).sent.size
            shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
            shadowOf(webView).webViewClient.onPageFinished(webView, url)
            shadowOf(Looper.getMainLooper()).idle()

            val log = web.findViewById<TextView>(shoppingcart.R.id.log)!!
            assertEquals("Send 1 logs to Agatha\nWebRequest: $url\nSend 3 logs to Agatha\nWebResponse: $url", log.text.toString())
            val sent = Agatha.getInstance(web).sent.drop(sentBefore)
            assertEquals(listOf("WebRequest: $url", "Send 1 logs to Agatha", "WebRequest: $url", "WebResponse: $url"), sent.map { it.message })
            assertEquals(setOf("ShoppingCartV2"), sent.map { it.tag }.toSet())

            web.findViewById<TextView>(shoppingcart.R.id.cookieChecker)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(web.supportFragmentManager.findFragmentByTag("CookieCheckerDialogFragment"))
        } finally {
            System.clearProperty("torlanix.debug")
        }
    }
}
