/*
 * Handles a share tap on a custom page. When the fragment has a share URL, it shows the loading
 * view, URL-encodes the URL and launches shareLink in the fragment's lifecycle scope, so the work
 * is cancelled with the fragment's lifecycle.
 */
package app.cms

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.torlanix.cms.CustomPageFragment
import encoding.UrlEncoder
import kotlinx.coroutines.launch
import share.ShareListener
import sharing.link.ShareLinkBuilder

class CustomPageShareCallback(val fragment: CustomPageFragment) : ShareListener {
    override fun onShare() {
        // A null shareUrl makes the tap a no-op, and no loading view is shown.
        fragment.shareUrl?.let {
            fragment.binding.loadingView.visibility = View.VISIBLE
            val url = apply(it)
            val request = ShareLinkBuilder()
            request.pageCode = fragment.pageCode
            request.url = url
            // Passing true makes shareLink hand non-cancellation failures to ErrorHandler.
            fragment.lifecycleScope.launch { fragment.shareLink(true, request) }
        }
    }

    // Falls back to the raw value when encoding fails
    private fun apply(json: String): String {
        val encoder = UrlEncoder()
        return try {
            encoder.encode(json).toString()
        } catch (e: Exception) {
            json
        }
    }
}
