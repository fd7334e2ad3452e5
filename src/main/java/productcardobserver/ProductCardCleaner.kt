package productcardobserver

import app.productcard.binding.ProductCardBinder
import com.torlanix.productcard.view.ProductCardGridView
import com.torlanix.productcard.view.ProductCardListView

typealias ProductCardCleaner = cardbinding.ProductCardCleaner

/** Grid cards bind through a ProductCardBinder on themselves. */
object ProductCardGridCleanerFactory : (ProductCardGridView) -> ProductCardCleaner {
    override fun invoke(view: ProductCardGridView): ProductCardCleaner = ProductCardBinder(view.context, view)
}

/** List cards bind through a ProductCardBinder on themselves. */
object ProductCardListCleanerFactory : (ProductCardListView) -> ProductCardCleaner {
    override fun invoke(view: ProductCardListView): ProductCardCleaner = ProductCardBinder(view.context, view)
}
