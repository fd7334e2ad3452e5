/*
 * Derives a card's button state as a Triple: whether selling starts in the future, the sold-out
 * flag, and the sold-out action type.
 */
package productcard

import com.torlanix.base.config.SoldOutActionType
import java.util.Calendar

internal class ToFavButtonStateMapper(private val viewModel: SalePageViewModel) : (ProductCardEntity?) -> Triple<Boolean, Boolean, SoldOutActionType> {

    override fun invoke(productCard: ProductCardEntity?): Triple<Boolean, Boolean, SoldOutActionType> {
        var isSellingStartFuture = false

        if (productCard != null) {

            // Only coming-soon cards compare their start time with now. For example, a start 1000
            // ms after now gives true, and every other case stays false.
            if (productCard.isComingSoon) {
                val now = Calendar.getInstance().timeInMillis
                isSellingStartFuture = productCard.sellingStartDateTime.timeMillis > now
            }

        }
        // A null card skips the check above but then throws NullPointerException at the !! here.
        val resultState = Triple(isSellingStartFuture, productCard!!.isSoldOut,
                productCard.soldOutActionType)

        return this.viewModel.run {
            resultState
        }
    }
}
