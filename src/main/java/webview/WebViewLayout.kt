/*
 * Hosts one WebView in a FrameLayout, configures it once in init, and hands this layout to its
 * page, chrome and download clients. The internal callback and listener fields stay null until
 * attachController copies them from a VideoPlayer controller. Anything that reads them must
 * therefore cope with null before that call.
 */
package webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import controllerscope.ControllerScope
import controllerscope.DownloadListener
import java.lang.ref.WeakReference
import logging.LogCollector
import requestlistener.RequestListener
import urloverrider.UrlOverrider
import webcontroller.DownloadProvider
import webcontroller.ProgressChangeHandler
import webcontroller.TitleChangeHandler
import webcontroller.UrlChangeHandler
import webcontroller.VideoPlayer
import weberror.WebErrorListener

@SuppressLint("SetJavaScriptEnabled")
class WebViewLayout(
    context: Context,
    val webView: WebView = WebView(context),
) : FrameLayout(context, null, 0) {

    internal var logCollector: LogCollector? = null

    internal var urlOverriders: List<UrlOverrider>? = null

    internal var requestListeners: List<RequestListener>? = null

    internal var onWebErrorListeners: List<WebErrorListener>? = null

    internal var controllerScope: ControllerScope? = null

    internal var onWebViewTitleChanged: ((title: String) -> Unit)? = null

    internal var onWebViewProgressChanged: ((newProgress: Int) -> Unit)? = null

    internal var downloadListenerProvider: (() -> DownloadListener)? = null

    internal var onWebViewUrlChanged: ((url: String) -> Unit)? = null

    /**
     * Yields an empty string while the WebView reports no URL.
     */
    internal val currentUrl: String
        get() = webView.url ?: ""

    internal val userAgent: String
        get() = webView.settings.userAgentString

    init {
        addView(webView)
        webView.webViewClient = WebPageClient(this)
        webView.webChromeClient = WebChromeClient(this)
        with(webView.settings) {
            // 手勢縮放相關
            setSupportZoom(false) // 是否支援縮放
            builtInZoomControls = false // 內建縮放控制按鈕

            // JavaScript must stay on for the android interface registered in attachController to
            // be callable from pages.
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true // 縮放至螢幕的適合大小
            useWideViewPort = true
            javaScriptCanOpenWindowsAutomatically = true // 允許 JavaScript 自行開啟視窗

            // Lets an HTTPS page load some HTTP content, as the WebView's compatibility mode
            // decides.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // Pins text zoom at 100 percent, the unscaled size.
            textZoom = 100
        }

        webView.setDownloadListener(WebDownloadListener(this))
    }

    fun attachController(controller: VideoPlayer) {
        /**
         * 讓 controller 以弱參考持有此 WebViewLayout
         */
        controller.webViewReference = WeakReference(this)
        controller.viewHolder.viewReference = WeakReference(this)

        // The block runs only when the controller currently returns a WebView; otherwise only the
        // weak references above are set.
        controller.currentWebView()?.run {
            /**
             * 將 controller 的 dispatcher 註冊為 JS 接口
             */
            webView.addJavascriptInterface(
                controller.dispatcher,
                "android",
            )

            onWebErrorListeners = controller.onWebErrorListeners
            requestListeners = controller.requestListeners
            urlOverriders = controller.urlOverriders

            controllerScope = ControllerScope(controller)

            onWebViewTitleChanged = TitleChangeHandler(controller)
            onWebViewProgressChanged = ProgressChangeHandler(controller)
            onWebViewUrlChanged = UrlChangeHandler(controller)

            logCollector = controller.logCollector

            downloadListenerProvider = DownloadProvider(controller)
        }
    }
}
