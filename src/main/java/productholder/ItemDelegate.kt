package productholder

import android.view.ViewGroup
import app.ui.click.ItemViewHolder
import com.torlanix.product.ProductItem

/** The rows of a product page's list, and the holder each type of row is shown by. */
class ItemDelegate {
    val items = mutableListOf<ProductItem>()

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ProductItem> = when (viewType) {
        ProductItem.TYPE_DETAIL -> ProductDetailView(parent)
        ProductItem.TYPE_SECTION -> SectionViewHolder(parent)
        ProductItem.TYPE_ADD_ONS -> OwnerAwareViewHolder(parent)
        else -> RelatedWorksViewHolder(parent)
    }
}
