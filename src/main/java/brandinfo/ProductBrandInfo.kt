package brandinfo

import brandstate.ProductBrandItem
import categorytree.CategoryTreeItem

/** A brand as its page shows it: id, code, name, header picture, banners and its categories. */
data class ProductBrandInfo(
    val brandId: String,
    val brandCode: String = "",
    val brandName: String = "",
    val imageUrl: String = "",
    val banners: List<ProductBrandItem> = emptyList(),
    val categories: List<CategoryTreeItem> = emptyList(),
)

/** The brand page's filter tab, under the name the filter sheet imports. */
typealias ProductBrandTabState = brandstate.ProductBrandTabState
