/*
 * Writes a shipping fee amount into the popup's shippingFee text view through setPriceText with
 * isNegative false.
 */
package app.melnolor

import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import java.math.BigDecimal

class UpdateShippingFee(private val popup: MelnoLorOrderInfoPopup) : Function1<BigDecimal, Unit> {

    override fun invoke(it: BigDecimal) {
        MelnoLorOrderInfoPopup.setPriceText(popup.binding.shippingFee, it, false)
    }

}
