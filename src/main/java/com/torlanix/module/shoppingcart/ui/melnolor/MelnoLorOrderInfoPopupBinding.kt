/*
 * Looks up each view of the popup layout once, in the constructor, for the popup's observers to
 * write to; every lookup uses !!, so a layout without one of these ids throws at inflate. With a
 * private constructor, inflate is the only way to get one.
 */
package com.torlanix.module.shoppingcart.ui.melnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.torlanix.R

/** View binding of R.layout.melno_lor_order_info_popup. */
class MelnoLorOrderInfoPopupBinding private constructor(val root: View) {
    val orderNo: TextView = root.findViewById(R.id.melno_lor_order_no)!!
    val productContainer: LinearLayout = root.findViewById(R.id.melno_lor_product_container)!!
    val productCountText: TextView = root.findViewById(R.id.melno_lor_product_count)!!
    val paymentMethod: TextView = root.findViewById(R.id.melno_lor_payment_method)!!
    val memberDiscount: TextView = root.findViewById(R.id.melno_lor_member_discount)!!
    val shippingFeeTitle: TextView = root.findViewById(R.id.melno_lor_shipping_fee_title)!!
    val shippingFee: TextView = root.findViewById(R.id.melno_lor_shipping_fee)!!
    val shippingFeeDiscountLayout: View = root.findViewById(R.id.melno_lor_shipping_fee_discount_layout)!!
    val shippingFeeDiscount: TextView = root.findViewById(R.id.melno_lor_shipping_fee_discount)!!
    val totalPrice: TextView = root.findViewById(R.id.melno_lor_total_price)!!
    val orderNote: TextView = root.findViewById(R.id.melno_lor_note)!!
    val payApps: RadioGroup = root.findViewById(R.id.melno_lor_pay_apps)!!
    /**
     * The message text is searched for inside the bar's own view.
     */
    val messageBar = MessageBar(root.findViewById(R.id.melno_lor_message_bar)!!)
    val defaultCheckoutLayout: View = root.findViewById(R.id.melno_lor_default_checkout_layout)!!
    val checkoutHint: TextView = root.findViewById(R.id.melno_lor_checkout_hint)!!
    val checkoutButton: Button = root.findViewById(R.id.melno_lor_checkout_button)!!
    val retailStoreLayout: View = root.findViewById(R.id.melno_lor_retail_store_layout)!!
    val loadingView: View = root.findViewById(R.id.melno_lor_loading)!!

    class MessageBar(val root: View) {
        val messageText: TextView = root.findViewById(R.id.melno_lor_message_text)!!
    }

    companion object {
        /**
         * attachToParent is false: parent only supplies layout params, and the caller adds the
         * root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MelnoLorOrderInfoPopupBinding =
            MelnoLorOrderInfoPopupBinding(inflater.inflate(R.layout.melno_lor_order_info_popup, parent, false))
    }
}
