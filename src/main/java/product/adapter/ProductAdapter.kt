/*
 * Extends the base product adapter so that view holders get settings and callbacks when they are
 * created, and so that a ProductDetailView can switch pages on a partial rebind. itemDelegate
 * builds each holder, which then gets the adapter's fields according to its type. Binding with an
 * Int payload moves the detail view's pager before the normal bind runs.
 */
package product.adapter

import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.click.ItemViewHolder
import com.torlanix.product.BaseProductAdapter
import com.torlanix.product.ProductItem
import productheader.ProductHeader
import productholder.OwnerAwareItemViewHolder
import productholder.OwnerAwareViewHolder
import productholder.ProductDetailView

class ProductAdapter : BaseProductAdapter() {

    /**
     * These fields are copied into a holder only when that holder is created, so they must be set
     * before the list builds its rows; later changes do not reach holders that already exist.
     */
    var onPageSelectedCallback: ((selectedIndex: Int) -> Unit)? = null
    var pageSelectionHandler: ProductDetailView.ProductDetailCallbacks? = null
    var viewModelStoreOwner: ViewModelStoreOwner? = null
    var headerSettings: ProductHeader.Settings? = null
    var cardSettings: ProductDetailView.CardSettings? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<ProductItem> {
        return itemDelegate.onCreateViewHolder(parent, viewType).also {
            // ProductDetailView is tested first, so a holder of that type gets only the detail
            // settings; holders matching no branch receive nothing.
            when (it) {
                is ProductDetailView -> {
                    it.headerSettings = headerSettings
                    it.cardSettings = cardSettings
                    it.callbacks = pageSelectionHandler
                    it.onPageSelected = onPageSelectedCallback
                }

                is OwnerAwareViewHolder -> it.viewModelStoreOwner = viewModelStoreOwner
                is OwnerAwareItemViewHolder -> it.viewModelStoreOwner = viewModelStoreOwner
            }
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder<ProductItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read. For example, a payload of 2 sets the pager to page 2
            // and calls the page-change callback directly with 2, and the normal bind still
            // follows with all payloads.
            val payload = payloads[0]
            if ((holder is ProductDetailView) && payload is Int) {
                val selectedPageIndex = payload
                holder.binding.viewPager.setCurrentItem(selectedPageIndex)
                holder.pageChangeCallback.onPageSelected(selectedPageIndex)
            }
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
