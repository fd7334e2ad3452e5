package deeplink.builder

import app.deeplink.PageType
import app.deeplink.UrlBuilder
import sorting.SortMode

/**
 * The shop link to a brand page: the brand, its order and its category. [sortIndex] is the
 * order's place among the sort modes, used when [orderType] is not known.
 */
class DeeplinkBuilder {
    var brandId: String = ""
    var orderType: SortMode? = null
    var brandCode: String = ""
    var sortIndex: Int = 0
    var shopCategoryId: Int = 0

    fun createLink(): String {
        val sortMode = orderType ?: SortMode.entries.getOrNull(sortIndex)
        return UrlBuilder().buildUrlWithOptions(PageType.BrandTelreMex, brandId, sortMode?.name.orEmpty(), shopCategoryId)
    }
}
