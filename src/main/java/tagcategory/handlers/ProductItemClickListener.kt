/*
 * On a product card tap, logs an analytics event with the product id and name under the tag
 * category label, then opens that product's page from the fragment's activity.
 */
package tagcategory.handlers

import app.resources.R
import com.torlanix.category.tagcategory.TagCategoryFragment
import advertising.AnalyticsHolder
import productcard3.ItemSelectionCallback
import product.card.ProductCardState
import product.navigation.ProductPageLauncher

class ProductItemClickListener(
    private val fragment: TagCategoryFragment
) : ItemSelectionCallback {
    override fun onItemSelected(position: Int, info: ProductCardState) {
        // The labels are read through the fragment's context, so each is null when the fragment
        // has no context.
        AnalyticsHolder.provide().trackEvent(
            fragment.context?.getString(R.string.fa_product),
            info.productId.toString(),
            info.name,
            fragment.context?.getString(R.string.fa_tag_category),
            null,
            null
        )
        val page = ProductPageLauncher.create(info.productId, false)
        page.launch(fragment.activity, null)
    }
}
