package common.share

/** Called when the user asks to share the page. */
interface ShareCallback {
    fun onShare()
}
