/*
 * Loads a shop's introduction into a WebView, inside the given coroutine scope. The HTML is the
 * content fetched from introductionMulHtmlUrl when that URL is set and the fetch returns non-null.
 * Otherwise it is the plain introduction text, or an empty page if there is none. The view is then
 * shown, set up and filled. An error is reported only when online, but the fragment is told the
 * load failed in every case.
 */
package app.map

import android.view.View
import android.webkit.WebView
import com.torlanix.base.api.AwsS3ApiClient
import com.torlanix.o2oshop.dotNet.O2OStoreDetailFragment
import app.main.WebViewHelper
import app.error.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WebViewLoader(
    private val coroutineScope: CoroutineScope,
    private val isOnline: Boolean,
    private val fragment: O2OStoreDetailFragment,
    private val tempView: WebView,
) {
    fun load() {
        coroutineScope.launch {
            try {
                val html = fragment.shopLocation?.run {
                    introductionMulHtmlUrl?.let { AwsS3ApiClient.fetchContent(it) }
                } ?: fragment.shopLocation?.introduction
                ?: ""

                with(tempView) {
                    visibility = View.VISIBLE

                    with(settings) {
                        builtInZoomControls = true
                        setSupportZoom(false)
                        javaScriptEnabled = false
                    }

                    // With a null base URL, relative links in the HTML have no origin to resolve
                    // against.
                    loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }

                WebViewHelper.configureWebView(tempView)
            } catch (throwable: Throwable) {
                if (isOnline) {
                    ErrorHandler.handleError(throwable)
                }
                fragment.onIntroductionLoadFailed()
            }
        }
    }
}
