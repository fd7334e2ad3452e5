/*
 * Takes each list of trace items and applies it to the fragment's screen. It sets the empty view's
 * visibility and gives the adapter a copy of the list. It also builds one product card entry per
 * item, keyed by sale page id, and replaces the stored favourites with the list's ids. Finally it
 * refreshes the product card view model and redraws the list. A null list skips every UI step
 * except hiding the empty view, but it is still recorded.
 */
package app.trace.salepage

import android.view.View
import app.productcard.model.ProductCardData
import app.trace.data.TraceItem
import app.trace.record.TraceListRecorder
import favorite.FavoriteStore
import app.util.formatImageUrl
import com.torlanix.trace.TraceTelreMexFragment
import java.math.BigDecimal
import kotlinx.coroutines.flow.FlowCollector

class TraceSalePageCollector(val fragment: TraceTelreMexFragment) : FlowCollector<List<TraceItem>?> {
    override suspend fun emit(value: List<TraceItem>?) {
        with(fragment) {
            // Hidden first, so a null emission leaves it hidden rather than showing the empty
            // state.
            binding.emptyView.hide()
            value?.let { list ->
                if (list.isNotEmpty()) binding.emptyView.hide() else binding.emptyView.visibility = View.VISIBLE

                mAdapter.traceItems = ArrayList(list)
                list.forEach {
                    // Items without a sale page id all use key 0, so they land on the same entry
                    // and the last one wins.
                    viewModelUseCase.productCardDataMap.put(
                        (it.salePageId ?: 0),
                        ProductCardData(
                            (it.salePageId ?: 0),
                            it.title ?: "",
                            listOf(),
                            it.imageUrl?.formatImageUrl() ?: "",
                            it.suggestPrice ?: BigDecimal.ZERO,
                            it.price ?: BigDecimal.ZERO,
                            it.priceDisplayType,
                            it.pointsPayPrice ?: BigDecimal.ZERO,
                            it.pointsPayPoints ?: 0,
                            it.displayTagGroups ?: listOf(),
                            false,
                            false,
                            true,
                            true,
                            it.startDateTime,
                            pricePromotions = it.pricePromotions ?: listOf(),
                            endDateTime = it.endDateTime,
                            isOversea = it.isOversea,
                            isTaxExempt = it.isTaxExempt,
                        )
                    )
                }
                // The hearts show the favourites as the shop lists them.
                FavoriteStore(requireContext()).replace(list.mapNotNull { it.salePageId })
                productCardViewModel?.refresh()
                // The whole list is redrawn because the adapter's items were replaced at once.
                mAdapter.notifyDataSetChanged()
            }
            // Runs for null emissions too, after any screen updates.
            TraceListRecorder(activity).record(value)
        }
    }

}
