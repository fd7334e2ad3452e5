package share

/** Called when the member asks to share what a page shows. */
interface ShareListener {
    fun onShare()
}
