/*
 * Dispatches a click to one of three actions chosen by the constructor id, casting target and
 * payload to the types that action needs. Id 0 passes an item to a list row's callback, id 1 sends
 * a basket item to a callback chosen by its quantity, and any other id loads a spec chart.
 */
package obrevel.list

import android.view.View
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.module.promotion.ui.v3.basket.PromotionBasketItemViewHolder
import com.torlanix.product.data.SpecChartData
import nk.SpecChartFragment

// Shared click listener; [id] selects which action runs on [target] and [payload].
class ActionClickListener(
    private val id: Int,
    private val target: Any?,
    private val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each branch casts its arguments, which throws ClassCastException if a caller pairs an id
        // with the wrong target or payload types.
        when (id) {
            0 -> {
                target as ItemViewHolder
                payload as ObreVelItemWrapper
                target.listener?.invoke(payload)
            }

            1 -> {
                target as PromotionEngineCalculateSalePage
                payload as PromotionBasketItemViewHolder
                // A qty of exactly 1 goes to the single-quantity callback with the adapter
                // position; any other qty, for example 3, goes to the multiple-quantity callback
                // with display data.
                if (target.qty == 1) {
                    payload.listener.onSingleQuantityItemClick(
                        payload.adapterPosition,
                        target.salePageId,
                        target.saleProductSKUId,
                        target.saleProductTitle.orEmpty()
                    )
                } else {
                    val productStock = target.maxQty?.toInt() ?: 0
                    payload.listener.onMultipleQuantityItemClick(
                        target.salePageId.toInt(),
                        target.saleProductSKUId.toInt(),
                        target.skuDisplayTitle.orEmpty(),
                        target.salePageImageUrl.orEmpty(),
                        target.saleProductTitle.orEmpty(),
                        target.price,
                    )
                }
            }

            else -> {
                target as SpecChartData?
                payload as SpecChartFragment
                // A null chart target does nothing; only non-null data is loaded.
                target?.let { data ->
                    payload.viewModel.loadSpecChart(data)
                }
            }
        }
    }
}
