/*
 * Sets the title view's text from the string resource id carried by the header info.
 */
package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryFragment
import product.brand.ProductBrandHeaderInfo

class TitleTextHandler(private val fragment: TagCategoryFragment) : (ProductBrandHeaderInfo) -> Unit {
    override fun invoke(info: ProductBrandHeaderInfo) {
        fragment.titleView.value.text = fragment.getString(info.resourceId)
    }
}
