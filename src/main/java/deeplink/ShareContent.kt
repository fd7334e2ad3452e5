package deeplink

/** What a page shares: a title and the (short) link to it. */
class ShareContent private constructor(val title: String?, val url: String?) {

    class Builder {
        var title: String? = null
        var url: String? = null

        fun build() = ShareContent(title, url)
    }
}
