package requestlistener

import android.webkit.WebResourceRequest

/** Told of every resource a web page requests (on the WebView's loader thread). */
fun interface RequestListener {
    fun onRequest(request: WebResourceRequest)
}
