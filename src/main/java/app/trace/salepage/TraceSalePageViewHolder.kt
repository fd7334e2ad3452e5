/*
 * Holds one product card row of the trace list. The card view is looked up and set up once, at
 * construction. Each bind labels the card with the item's sale page id and routes clicks to the
 * supplied callback along with that id.
 */
package app.trace.salepage

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.main.R
import app.productcard.ProductCardViewSetup
import app.trace.data.TraceItem
import com.torlanix.productcard.view.ProductCardListView

class TraceSalePageViewHolder(
    itemView: View,
    private val onItemClick: (TraceItem, Int) -> Unit,
    private val viewModelStoreOwner: ViewModelStoreOwner?,
    private val lifecycleOwner: LifecycleOwner?,
): BaseTraceViewHolder(itemView), ProductCardProvider {

    override val productCardView: ProductCardListView
    private var position = 0

    /**
     * bind traceItem to ui component of card
     */
    override fun bind(traceItem: TraceItem) {
        productCardView.apply {
            // A missing sale page id becomes 0. The click listener below reads this field when the
            // click happens.
            position = traceItem.salePageId ?: 0
            contentDescription = "$position"
            // actions
            setOnClickListener { onItemClick.invoke(traceItem, position) }
        }
    }

    init {
        productCardView = itemView.requireViewById(R.id.trace_product_card)
        ProductCardViewSetup.setup(productCardView)
    }
}
