/*
 * Click handler switched on kind: 0 treats target as a RankingViewHolder and data as a
 * ProductCardEntity, while any other value treats them as an ItemWrapperBinder and ItemWrapper; a
 * type mismatch fails the cast.
 */
package hotsale

import android.view.View

import productcard.ProductCardEntity

import listing.ItemWrapper
import listing.ItemWrapperBinder

class RankingClickListener(val kind: Int, val target: Any, val data: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as RankingViewHolder).onItemClick?.invoke((data as ProductCardEntity).salePageId)
            }
            else -> {
                val target = target as ItemWrapperBinder
                (data as ItemWrapper).let { item ->
                    target.onItemClick?.invoke(item.value)
                }
            }
        }
    }
}
