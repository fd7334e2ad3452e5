package urloverrider

import android.webkit.WebView

/** Takes over the loading of a url a web page navigates to; true when it did, so the page doesn't load it. */
fun interface UrlOverrider {
    fun overrideUrl(webView: WebView, url: String): Boolean
}
