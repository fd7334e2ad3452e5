/*
 * Writes the order total into the popup's totalPrice text view through setPriceText with
 * isNegative false. This is the same formatting path UpdateShippingFee uses for the fee.
 */
package app.melnolor

import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import java.math.BigDecimal

class UpdateTotalPrice(private val popup: MelnoLorOrderInfoPopup) : Function1<BigDecimal, Unit> {

    override fun invoke(it: BigDecimal) {
        MelnoLorOrderInfoPopup.setPriceText(
            textView = popup.binding.totalPrice,
            price = it,
            isNegative = false
        )
    }

}
