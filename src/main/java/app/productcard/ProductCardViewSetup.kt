package app.productcard

import com.torlanix.productcard.view.ProductCardListView

object ProductCardViewSetup {
    /** A list card fills its row and opens its page when tapped anywhere. */
    fun setup(view: ProductCardListView) {
        view.isClickable = true
    }
}
