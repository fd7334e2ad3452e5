/*
 * Shows a product C card with the same attach, detach and tagging flow as product A. It also
 * rearranges the card layout on every bind: the second price is pinned to the parent's end, and
 * the favourite and add-to-cart buttons are placed below it.
 */
package cms.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.cms.CmsProductEvents
import app.cms.modules.CmsModuleUtils
import app.main.R
import cmsitem.CmsProductCItem
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.utils.FAEventTagUtil
import productcard.ProductCardContainer

internal class CmsProductCViewHolder(
    itemView: ProductCardContainer,
    mOnCmsProductClickListener: CmsProductEvents.CmsProductClickListenerImpl,
    private val viewModelStoreOwner: ViewModelStoreOwner?,
    private val lifecycleOwner: LifecycleOwner?,
) : CmsViewHolder(itemView),
    CmsProductLifecycle {
    /**
     * Written in bind and passed to the root view in onAttach; 0 when there is no product.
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
        val lifecycleOwner = lifecycleOwner ?: return
        (itemView as? ProductCardContainer)
            ?.productCardRootView
            ?.bind(viewModelStoreOwner, lifecycleOwner, productId)
    }

    override fun bind(data: Any?) {
        val item = data as CmsProductCItem
        val isHidden = SalePageKindDef.Hidden == item.productCard?.statusDef
        // Hidden products use the sale page code as the tag, others the sale page id string.
        val productCode = when {
            isHidden -> {
                item.productCard?.salePageCode
            }
            else -> {
                item.productCard?.salePageId?.toString()
            }
        }

        productId = item.productCard?.salePageId ?: 0

        FAEventTagUtil.setImageCardTag(itemView, productCode)
        itemView.setOnClickListener(MultiClickListener(0, this, item))
        (
            (itemView as? ProductCardContainer)
                ?.also { it.setProductCardVisibility(if (item.productCard == null) View.INVISIBLE else View.VISIBLE) }
                ?.productCardView
        )?.apply {
            // Runs only when itemView is a ProductCardContainer with a productCardView.
            sellingStartDateWithTime = false
            // Cloning the current constraints and applying them back changes only the anchors
            // touched below. Because each anchor is cleared before being reconnected, rebinding a
            // recycled view gives the same layout.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            with(constraintSet) {
                clear(R.id.product_card_fav_button, ConstraintSet.TOP)
                clear(R.id.product_card_add_to_shopping_cart, ConstraintSet.TOP)
                clear(R.id.product_card_price2, ConstraintSet.END)
                connect(R.id.product_card_price2, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.product_card_fav_button, ConstraintSet.TOP, R.id.product_card_price2, ConstraintSet.BOTTOM)
                connect(R.id.product_card_add_to_shopping_cart, ConstraintSet.TOP, R.id.product_card_price2, ConstraintSet.BOTTOM)
            }
            constraintSet.applyTo(this)
        }

        // Same styling call as product A, with 3 in place of 2 as the last argument.
        CmsModuleUtils.applyStyle(
            itemView,
            item.spaceInfo,
            item.sectionInfo,
            item.sectionStyle,
            item.title.isTurnOn(),
            item.layoutType,
            3
        )
    }
}
