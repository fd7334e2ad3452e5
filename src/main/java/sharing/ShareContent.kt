package sharing

import android.app.Activity
import android.content.Intent

/** A page's link to share: the short link when one was made, else the page's [url]. */
class ShareContent private constructor(val url: String?, val shortLink: String?) {

    class Builder {
        var url: String? = null
        var shortLink: String? = null

        fun build() = ShareContent(url, shortLink)
    }

    /** Opens the system's share sheet with the link; does nothing without an activity. */
    fun share(activity: Activity?) {
        val text = shortLink ?: url ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity?.startActivity(Intent.createChooser(send, null))
    }
}
