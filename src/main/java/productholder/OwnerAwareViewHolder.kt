package productholder

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.click.ItemViewHolder
import brabedor.AddOnsLayout
import brabedor.AddOnsRouteAction
import com.torlanix.product.AddOnsItem
import com.torlanix.product.ProductItem

/**
 * The page's add-ons as a carousel of cards, bound to the card view models of
 * [viewModelStoreOwner]; "See all" and a card open the list of add-ons by its id.
 */
class OwnerAwareViewHolder(parent: ViewGroup) : ItemViewHolder<ProductItem>(ComposeView(parent.context)) {
    var viewModelStoreOwner: ViewModelStoreOwner? = null

    override fun bind(item: ProductItem?) {
        val addOns = item as? AddOnsItem ?: return
        val seeAll = AddOnsRouteAction(addOns.listId, itemView.context)
        (itemView as ComposeView).setContent {
            AddOnsLayout(addOns.listId, addOns.cards.size, addOns.cards, viewModelStoreOwner) { seeAll.openList() }
        }
    }
}

typealias OwnerAwareItemViewHolder = OwnerAwareViewHolder
