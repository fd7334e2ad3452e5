package app.deeplink

/**
 * Links that pages hand to the share sheet.
 */
object ShareLinks {

    /**
     * The link of a tag category page: [tagIds] (comma separated) name the tags, [tagName] is
     * shown with the shared text.
     */
    class ShareableLink {
        var tagName: String = ""
        var tagIds: String = ""

        fun createLink(): String = UrlBuilder().buildUrl(PageType.TagCategoryList, tagIds)
    }
}
