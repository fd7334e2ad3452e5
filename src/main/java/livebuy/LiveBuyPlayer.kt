package livebuy

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData

/**
 * Plays a live stream page in a WebView that it puts into [container] on the first load;
 * [progress] follows the page's loading (0 to 100).
 */
class LiveBuyPlayer(private val container: ViewGroup) {
    val progress = MutableLiveData<Int>()
    private var player: ActivePlayer? = null

    /** The player now showing, null before the first load. */
    fun activePlayer(): ActivePlayer? = player

    @SuppressLint("SetJavaScriptEnabled")
    fun load(url: String?) {
        val current = player ?: ActivePlayer(WebView(container.context).apply {
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    this@LiveBuyPlayer.progress.value = newProgress
                }
            }
            container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }).also { player = it }
        progress.value = 0
        url?.let { current.webView?.loadUrl(it) }
    }

    class ActivePlayer(val webView: WebView?)
}
