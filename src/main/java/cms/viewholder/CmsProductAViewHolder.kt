/*
 * Shows a product A card. bind tags the view, sets the click listener and style, and records the
 * sale page id. onAttach later passes that id when binding the card's root view, and onDetach
 * releases that root view.
 */
package cms.viewholder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.cms.CmsProductEvents
import app.cms.modules.CmsModuleUtils
import cmsitem.CmsProductAItem
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.utils.FAEventTagUtil
import productcard.ProductCardContainer

internal class CmsProductAViewHolder(
    itemView: ProductCardContainer,
    mOnCmsProductClickListener: CmsProductEvents.CmsProductClickListenerImpl,
    private val viewModelStoreOwner: ViewModelStoreOwner?,
    private val lifecycleOwner: LifecycleOwner?
) : CmsViewHolder(itemView), CmsProductLifecycle {
    /**
     * Set by bind and read by onAttach, so bind must run first or the card is bound with 0.
     */
    private var productId: Int = 0
    val clickListener: CmsProductEvents.ProductClickHandler = mOnCmsProductClickListener

    override fun onDetach() {
        (itemView as? ProductCardContainer)
            ?.productCardRootView
            ?.release()
    }

    override fun onAttach() {
        val viewModelStoreOwner = viewModelStoreOwner ?: return
        // Without either owner, the card root view is never bound.
        val lifecycleOwner = lifecycleOwner ?: return
        (itemView as? ProductCardContainer)
            ?.productCardRootView
            ?.bind(viewModelStoreOwner, lifecycleOwner, productId)
    }

    override fun bind(data: Any?) {
        val item = data as CmsProductAItem
        val product = item.productCard
        val isHidden = SalePageKindDef.Hidden == product?.statusDef
        // Hidden products are tagged by sale page code, others by sale page id as text.
        val productCode = when {
            isHidden -> {
                product?.salePageCode
            }
            else -> {
                product?.salePageId?.toString()
            }
        }

        productId = product?.salePageId ?: 0

        FAEventTagUtil.setImageCardTag(itemView, productCode)
        // Action 0 makes CmsItemClickListener cast this holder and item back to the product A
        // types.
        itemView.setOnClickListener(CmsItemClickListener(0, this, item))
        (itemView as? ProductCardContainer)
            ?.also {
                // INVISIBLE keeps the card's space in the layout when there is no product.
                it.setProductCardVisibility(if (product == null) View.INVISIBLE else View.VISIBLE)
            }

        CmsModuleUtils.applyStyle(
            itemView,
            item.spaceInfo,
            item.sectionInfo,
            item.sectionStyle,
            item.title.isTurnOn(),
            item.layoutType,
            2
        )
    }
}
