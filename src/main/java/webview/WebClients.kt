package webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.LogEntry

/** The layout's page client: url overriders first, then logging, url changes and page errors. */
internal class WebPageClient(private val layout: WebViewLayout) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return layout.urlOverriders.orEmpty().any { it.overrideUrl(view, url) }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        layout.logCollector?.add(LogEntry.Request(url))
        layout.onWebViewUrlChanged?.invoke(url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        layout.logCollector?.add(LogEntry.Response(url))
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        layout.requestListeners.orEmpty().forEach { it.onRequest(request) }
        return null
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // A failed image or script leaves the page usable; only the page's own failure is told.
        if (!request.isForMainFrame) return
        val url = request.url.toString()
        layout.logCollector?.add(LogEntry.Message(logging.LogLevel.ERROR, "$url: ${error.description}"))
        layout.onWebErrorListeners.orEmpty().forEach { it.onWebError(url, error.errorCode, error.description.toString()) }
    }
}

/** The layout's chrome client: the page's title and progress. */
internal class WebChromeClient(private val layout: WebViewLayout) : android.webkit.WebChromeClient() {
    override fun onReceivedTitle(view: WebView, title: String) {
        layout.onWebViewTitleChanged?.invoke(title)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        layout.onWebViewProgressChanged?.invoke(newProgress)
    }
}

/** Hands the page's downloads to the controller's download listener. */
internal class WebDownloadListener(private val layout: WebViewLayout) : android.webkit.DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        layout.downloadListenerProvider?.invoke()?.onDownload(url, userAgent, contentDisposition, mimetype, contentLength)
    }
}
