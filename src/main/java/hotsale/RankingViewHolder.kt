/*
 * Holds one ranking row's views, its click callback and the owners the adapter uses to bind the
 * product card.
 */
package hotsale

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.torlanix.productcard.view.ProductCardListView

import viewutils.bindView

class RankingViewHolder(
    itemView: View,
    val onItemClick: ((Int) -> Unit)?,
    val viewModelStoreOwner: ViewModelStoreOwner?,
    val lifecycleOwner: LifecycleOwner?
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by onBindViewHolder and read on attach to bind the card to that product; it stays 0
     * until the first bind.
     */
    var productId = 0
    val productCardView: Lazy<ProductCardListView> = bindView(R.id.hot_sale_ranking_product_card, itemView)
    val rankingText: Lazy<TextView> = bindView(R.id.hot_sale_item_ranking_text, itemView)
    val rankImage: Lazy<ImageView> = bindView(R.id.hot_sale_rank_img, itemView)
}
