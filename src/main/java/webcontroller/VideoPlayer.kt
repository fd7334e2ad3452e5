package webcontroller

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import controllerscope.DownloadListener
import java.lang.ref.WeakReference
import logging.LogCollector
import requestlistener.RequestListener
import urloverrider.UrlOverrider
import weberror.WebErrorListener
import webview.WebViewLayout

/**
 * The controller of a web page shown in a WebViewLayout: what the page shows (title, progress,
 * url), the listeners the layout consults, and the messages the page posts to "android".
 */
open class VideoPlayer {

    /** Holds the layout the controller is attached to. */
    class ViewHolder {
        var viewReference: WeakReference<WebViewLayout>? = null
    }

    var webViewReference: WeakReference<WebViewLayout>? = null
    val viewHolder = ViewHolder()

    val title = MutableLiveData<String>()
    val progress = MutableLiveData<Int>()
    val url = MutableLiveData<String>()

    val onWebErrorListeners = mutableListOf<WebErrorListener>()
    val requestListeners = mutableListOf<RequestListener>()
    val urlOverriders = mutableListOf<UrlOverrider>()
    var logCollector: LogCollector? = null

    /** Handles the page's downloads; null opens them in the browser. */
    var downloadListener: DownloadListener? = null

    /** Handlers of the page's messages, by message name. */
    val messageHandlers = mutableMapOf<String, (String) -> Unit>()

    /** The page's JavaScript bridge: window.android.postMessage(name, payload). */
    val dispatcher = Dispatcher(this)

    class Dispatcher(controller: VideoPlayer) {
        private val reference = WeakReference(controller)

        /** Called on the WebView's JavaScript thread; an unknown name is ignored. */
        @JavascriptInterface
        fun postMessage(name: String, payload: String) {
            reference.get()?.messageHandlers?.get(name)?.invoke(payload)
        }
    }

    fun currentWebView(): WebView? = webViewReference?.get()?.webView
}
