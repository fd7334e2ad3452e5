package sharing.link

import app.deeplink.PageType
import app.deeplink.UrlBuilder

/**
 * The link a page shares: a custom page's link (with its sharing campaign) when [pageCode] is
 * set, else the page's own [url].
 */
class ShareLinkBuilder {
    var pageCode: String? = null
    var url: String? = null

    fun createLink(): String =
        pageCode?.let { UrlBuilder().buildUrl(PageType.CmsCustomPage, it) } ?: requireNotNull(url) { "nothing to share" }
}
