/*
 * Shows a ranked list of product cards in a RecyclerView. onCreateViewHolder inflates each row
 * with a click callback that opens the sale page. onBindViewHolder writes the rank and wires the
 * click listeners. The attach and detach hooks bind and release the product card against the
 * owners passed in. Rank is position plus one, so list order alone decides each rank.
 */
package hotsale

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import cardbinding.ProductCardCleaner
import productcard.ProductCardEntity
import routes.Routes

internal class HotSaleRankingAdapter(
    private val viewModelStoreOwner: ViewModelStoreOwner?,
    private val lifecycleOwner: LifecycleOwner?
) : ListAdapter<ProductCardEntity, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = RankingDiffCallback()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as? RankingViewHolder)?.let {
            it.productId = item.salePageId
            it.itemView.contentDescription = String.format(
                it.itemView.context.getString(R.string.content_des_hot_sale_rank_product_card),
                item.salePageId.toString()
            )
            val rank = position + 1
            it.rankingText.value.text = rank.toString()
            // Only rank 1 shows the image; INVISIBLE keeps the image's layout space on every other
            // row.
            it.rankImage.value.visibility = if (rank == 1) View.VISIBLE else View.INVISIBLE
            // Three-digit ranks get the smaller 24dp text, e.g. position 99 gives rank 100; ranks
            // 1 to 99 use 30dp.
            if (rank > 99) {
                it.rankingText.value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            } else {
                it.rankingText.value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
            }
            // The row and the card both open the same sale page through the holder's onItemClick.
            it.itemView.setOnClickListener(RankingClickListener(0, it, item))
            it.productCardView.value.setOnClickListener(ProductCardClickListener(it, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.hot_sale_ranking_product_card_v2,
            parent,
            false
        )
        val onItemClick: (Int) -> Unit = {
            Routes.salePage(it, false).navigate(context, null)
        }
        return RankingViewHolder(
            itemView,
            onItemClick,
            viewModelStoreOwner,
            lifecycleOwner
        )
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? RankingViewHolder)?.let {
            // Binding is skipped when either owner is null; productId must already have been set
            // by onBindViewHolder.
            val vsOwner = it.viewModelStoreOwner ?: return@let
            val lOwner = it.lifecycleOwner ?: return@let
            val cardView = it.productCardView.value
            (cardView as? ProductCardCleaner)?.bind(vsOwner, lOwner, it.productId)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? RankingViewHolder)?.let {
            // Release on detach pairs with bind on attach, so a card stays bound only while it is
            // attached.
            val cardView = it.productCardView.value
            (cardView as? ProductCardCleaner)?.release()
        }
    }

    private class RankingDiffCallback : DiffUtil.ItemCallback<ProductCardEntity>() {
        /**
         * Items match only by reference, so a fresh list of equal entities is treated as all new
         * rows; contents compare only salePageId.
         */
        override fun areItemsTheSame(oldItem: ProductCardEntity, newItem: ProductCardEntity): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: ProductCardEntity, newItem: ProductCardEntity): Boolean {
            return oldItem.salePageId == newItem.salePageId
        }
    }
}
