/*
 * Makes the shipping-fee discount row visible and writes the amount as a negative price. It then
 * applies updateDiscountView to that text view. The row is shown on every call and is never hidden
 * here.
 */
package app.melnolor

import android.view.View
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import java.math.BigDecimal

class UpdateShippingFeeDiscount(private val popup: MelnoLorOrderInfoPopup) : Function1<BigDecimal, Unit> {

    override fun invoke(it: BigDecimal) {
        popup.binding.shippingFeeDiscountLayout.visibility = View.VISIBLE
        MelnoLorOrderInfoPopup.setPriceText(
            textView = popup.binding.shippingFeeDiscount,
            price = it,
            isNegative = true
        )
        MelnoLorOrderInfoPopup.updateDiscountView(popup, popup.binding.shippingFeeDiscount)
    }

}
