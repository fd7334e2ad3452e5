/*
 * Click handler that passes the item's salePageId to the holder's onItemClick, if one is set.
 */
package hotsale

import android.view.View

import productcard.ProductCardEntity

class ProductCardClickListener(val holder: RankingViewHolder, val item: ProductCardEntity) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.onItemClick?.invoke(item.salePageId)
    }
}
