package app.trace.salepage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.trace.data.TraceItem
import com.torlanix.productcard.view.ProductCardListView
import productcard2.ProductCardViewModel

/** A row of the favourites list. */
abstract class BaseTraceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(traceItem: TraceItem)
}

/** A row that shows a product card, which the list binds to its card view model. */
interface ProductCardProvider {
    val productCardView: ProductCardListView
}

/** Reloads the cards from the list's store. */
fun ProductCardViewModel.refresh() = loadProductCards()
