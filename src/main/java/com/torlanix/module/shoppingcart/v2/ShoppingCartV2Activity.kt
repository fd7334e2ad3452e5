package com.torlanix.module.shoppingcart.v2

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.torlanix.R
import com.torlanix.activity.TorlanixActivity
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.config.LoginRepository
import com.torlanix.module.shoppingcart.v2.debug.ShoppingCartDebugFragment
import debuglog.AgathaLogSink
import debuglog.CookieDomainLogFilter
import debuglog.SharedInstances
import logging.Logger
import networkconfig.HostProvider
import webcontroller.VideoPlayer
import webview.WebViewLayout

/**
 * The web cart: the shop's cart page in a WebView, which opens instead of the cart page while the
 * debug menu's cart WebView switch is on, at the menu's custom link when one is set. Its log keeps
 * the page's entries on the cart's cookie domains (the shop's host and the menu's custom domain)
 * and sends them to Agatha; with debug on, the debug fragment shows the log under the page.
 */
class ShoppingCartV2Activity : TorlanixActivity() {
    val logger = Logger()
    val logText = MutableLiveData<CharSequence>()
    val controller = VideoPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.cart_title)
        val settings = LoginRepository(this)
        val host = HostProvider.getHost()
        logger.filters += CookieDomainLogFilter(listOf(settings.customCookieDomain, host.substringBefore(':')))
        logger.filters += AgathaLogSink(this, logger)
        logger.onChanged = { logText.value = logger.entries.joinTo(SpannableStringBuilder(), "\n", transform = SharedInstances.defaultLogFormatter) }
        controller.logCollector = logger
        setContentView(R.layout.shoppingcart_v2_activity)
        val web = WebViewLayout(this)
        findViewById<FrameLayout>(R.id.shoppingcart_v2_web)!!.addView(web)
        web.attachController(controller)
        if (savedInstanceState == null && AppConfigHelper.isDebugEnabled()) {
            supportFragmentManager.beginTransaction().add(R.id.shoppingcart_v2_debug, ShoppingCartDebugFragment()).commitNow()
        }
        web.webView.loadUrl(settings.customWebViewUrl.ifBlank { "https://$host/V2/ShoppingCart?shopId=${AppConfigHelper.getShopId()}" })
    }
}
