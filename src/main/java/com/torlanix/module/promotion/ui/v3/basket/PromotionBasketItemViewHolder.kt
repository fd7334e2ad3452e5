package com.torlanix.module.promotion.ui.v3.basket

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal

/** One item row of the promotion basket; a click on it goes to [listener]. */
class PromotionBasketItemViewHolder(itemView: View, val listener: Listener) : RecyclerView.ViewHolder(itemView) {
    interface Listener {
        /** An item of quantity one: it is taken out of the basket at once. */
        fun onSingleQuantityItemClick(position: Int, salePageId: Long, skuId: Long, title: String)

        /** An item of more: the member picks how many to take out. */
        fun onMultipleQuantityItemClick(salePageId: Int, skuId: Int, skuTitle: String, imageUrl: String, title: String, price: BigDecimal)
    }
}
