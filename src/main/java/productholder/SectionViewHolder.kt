/*
 * Shows the recommendation section as a vertical list that is rebuilt on each bind. A title row
 * comes first, then one text row per product; a tap on a row opens that product's page.
 */
package productholder

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.click.ItemViewHolder
import com.torlanix.R
import com.torlanix.product.ProductItem
import product.navigation.ProductPageLauncher
import productsection.SectionItem

/** The recommended products under a title, each opening its own page; a wait text while loading. */
class SectionViewHolder(parent: ViewGroup) : ItemViewHolder<ProductItem>(LinearLayout(parent.context).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(48, 24, 48, 24)
}) {
    override fun bind(item: ProductItem?) {
        val section = item as? SectionItem ?: return
        val list = itemView as LinearLayout
        val context = list.context
        // Cleared first because the holder is reused; without this, rows from earlier binds would
        // stack.
        list.removeAllViews()
        list.addView(TextView(context).apply {
            id = R.id.product_page_recommend_title
            // Shows the loading text while isLoading is true, and the recommend title after that.
            setText(if (section.isLoading) R.string.product_section_loading else R.string.product_page_recommend_title)
        })
        // With no sectionData, or no products, only the title row is shown.
        section.sectionData?.products.orEmpty().forEach { product ->
            list.addView(TextView(context).apply {
                text = product.title
                setPadding(0, 16, 0, 16)
                setOnClickListener { ProductPageLauncher.create(product.salePageId, false).launch(context, null) }
            })
        }
    }
}
