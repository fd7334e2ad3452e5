/*
 * List item reporting type 8 whose data pairs the current enabled flag with the page info on each
 * read.
 */
package app.brandlist.items

import productrecommend.ProductRecommendResult

class ToggleItem : ListItem {
    var enabled = true
    var pageInfo = ProductRecommendResult()
    override val data: Any
        get() = Pair(enabled, pageInfo)

    override val type: Int
        get() = 8
}
