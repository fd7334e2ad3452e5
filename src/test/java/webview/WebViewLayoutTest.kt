/*
 * Checks that a controller attached to the web view layout receives the page's title and address.
 * Its overriders decide which URLs are overridden, and it hears only main-frame load errors, which
 * are also logged. The test drives the WebViewClient and WebChromeClient that attachController
 * installs on the layout's WebView, read back through Robolectric's shadow.
 */
package webview

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.test.core.app.ApplicationProvider
import logging.LogCollector
import logging.LogEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webcontroller.VideoPlayer

@RunWith(RobolectricTestRunner::class)
class WebViewLayoutTest {
    /**
     * A minimal GET request; its main-frame flag decides whether an error on it counts as the
     * page's own.
     */
    private fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * An error that carries only a code and a fixed description.
     */
    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription(): CharSequence = "failed"
    }

    @Test
    fun attachedControllerHearsThePageAndOverridesUrls() {
        val layout = WebViewLayout(ApplicationProvider.getApplicationContext())
        val controller = VideoPlayer()
        val errors = mutableListOf<String>()
        controller.logCollector = LogCollector()
        // The overrider claims tel: links only, so tel:123 is overridden and the https page is
        // not.
        controller.urlOverriders += urloverrider.UrlOverrider { _, url -> url.startsWith("tel:") }
        controller.onWebErrorListeners += weberror.WebErrorListener { url, code, _ -> errors += "$url $code" }
        layout.attachController(controller)
        val view = layout.webView
        val client = shadowOf(view).webViewClient
        val chrome = shadowOf(view).webChromeClient

        chrome.onReceivedTitle(view, "Shop")
        client.onPageStarted(view, "https://shop.example/a", null)
        assertEquals("Shop", controller.title.value)
        assertEquals("https://shop.example/a", controller.url.value)
        assertTrue(client.shouldOverrideUrlLoading(view, request("tel:123", true)))
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://shop.example/b", true)))
        // Only the page's own failure is told; a failed image is not.
        client.onReceivedError(view, request("https://shop.example/img.png", false), error(-2))
        client.onReceivedError(view, request("https://shop.example/a", true), error(-6))
        assertEquals(listOf("https://shop.example/a -6"), errors)
        assertEquals(LogEntry.Request("https://shop.example/a"), controller.logCollector!!.entries.first())
    }
}
