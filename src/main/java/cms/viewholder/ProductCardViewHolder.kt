/*
 * Binds a product B item to a product card container. bind records the sale page id and tags the
 * view. It also sets the click listener, hides the card when there is no entity, and passes title,
 * image, price and tag to CmsProductBinder. onAttach binds the card view to the lifecycle owners
 * with the stored productId, and onDetach releases it. The id used on attach is therefore whatever
 * the last bind stored.
 */
package cms.viewholder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.cms.CmsProductEvents
import app.cms.binder.CmsProductBinder
import app.cms.modules.ProductBItem
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.utils.FAEventTagUtil
import productcard.ProductCardContainer

class ProductCardViewHolder(
    itemView: ProductCardContainer,
    listener: CmsProductEvents.CmsProductClickListenerImpl,
    val viewModelStoreOwner: ViewModelStoreOwner?,
    val lifecycleOwner: LifecycleOwner?
) : CmsViewHolder(itemView), CmsProductLifecycle {

    var productId: Int = 0
    val listener: CmsProductEvents.ProductClickHandler = listener

    override fun onDetach() {
        (itemView as? ProductCardContainer)?.productCardView?.release()
    }

    override fun onAttach() {
        // Without both owners, attaching leaves the card view unbound.
        if (viewModelStoreOwner != null && lifecycleOwner != null) {
            (itemView as? ProductCardContainer)?.productCardView?.bind(
                viewModelStoreOwner,
                lifecycleOwner,
                productId
            )
        }
    }

    override fun bind(data: Any) {
        data as ProductBItem

        var objId: String? = null
        val productCard = data.entity

        when (productCard?.statusDef) {
            // Hidden sale pages are tagged by sale page code, others by numeric id. A null entity
            // leaves the tag id null.
            SalePageKindDef.Hidden -> objId = productCard?.salePageCode
            else -> if (productCard != null) objId = productCard.salePageId.toString()
        }

        // Stays 0 when there is no entity, and onAttach then binds with 0.
        productId = productCard?.salePageId ?: 0

        FAEventTagUtil.setImageCardTag(itemView, objId)

        itemView.setOnClickListener(ProductClickListener(this, data))

        val itemViewCard = (itemView as? ProductCardContainer)
        // INVISIBLE rather than GONE keeps the card's space in the layout.
        val cardVisible = if (productCard == null) View.INVISIBLE else View.VISIBLE
        itemViewCard?.setProductCardVisibility(cardVisible)

        CmsProductBinder.bind(
            itemView,
            data.title,
            data.imageUrl,
            data.priceText,
            data.switchState.isTurnOn,
            data.tag,
            2
        )
    }
}
