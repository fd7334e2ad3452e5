/*
 * On click, forwards the holder's product B entity to the click handler with the product B label
 * and the item's click kind, then sends a click event. Nothing happens when the entity is null.
 */
package cms.viewholder

import android.view.View
import app.cms.CmsProductEvents
import app.cms.modules.ProductBItem
import base.R

class ProductClickListener(
    val holder: ProductCardViewHolder,
    val productB: ProductBItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Throws if the holder's handler is not the concrete implementation.
        val clickListener = holder.listener as CmsProductEvents.CmsProductClickListenerImpl
        val entity = productB.entity
        if (entity != null) {
            val owner = clickListener.owner
            clickListener.onProductClick(
                entity,
                owner.context.getString(R.string.fa_cms_product_b),
                productB.clickKind
            )

            CmsProductEvents.sendClickEvent(owner, productB.entity)
        }
    }
}
