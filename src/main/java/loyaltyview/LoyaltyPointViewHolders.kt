/*
 * Binds the checkout's loyalty-point footer in one of three ways, each sending taps back through
 * LoyaltyPointListener. The base holder wires the "know more" link to the shop's rules and formats
 * the texts, and each subclass fills the value text from LoyaltyPointData in bind. The footer
 * holder only shows used or usable points, the input-box holder opens the points dialog when its
 * value is tapped, and the checkbox holder uses all usable points or none. A holder keeps nothing
 * beyond its view and listener, so bind can run again with new data.
 */
package loyaltyview

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.torlanix.R
import java.math.BigDecimal
import loyalty.LoyaltyPointData
import shoppingcart.StringResources

/** What the loyalty-point footer's holders ask of the checkout page. */
interface LoyaltyPointListener {
    fun showDialog(data: LoyaltyPointData)

    fun showKnowMore(description: String)

    fun onCheckedChanged(isChecked: Boolean, checkoutPoints: BigDecimal, checkoutDiscountPrice: BigDecimal)
}

/** One kind of loyalty-point footer: its title, its value and the shop's rules behind "know more". */
abstract class LoyaltyPointViewHolder(protected val view: View, protected val listener: LoyaltyPointListener) {
    /**
     * Looked up once when the holder is built; the !! throws if a layout used for a holder has no
     * loyalty_point_value view.
     */
    protected val value: TextView = view.findViewById(R.id.loyalty_point_value)!!

    open fun bind(data: LoyaltyPointData) {
        view.findViewById<TextView>(R.id.loyalty_point_know_more)!!.setOnClickListener { listener.showKnowMore(data.description) }
    }

    /**
     * The label is a string resource id; toPlainString writes 100 rather than 1E+2, so the points
     * never show in exponent form.
     */
    protected fun text(label: Int, points: BigDecimal): String =
        view.context.getString(R.string.cart_loyalty_value, view.context.getString(label), points.toPlainString())

    /**
     * Shows the points already chosen and the dollars they take off.
     */
    protected fun used(data: LoyaltyPointData): String =
        view.context.getString(R.string.cart_loyalty_used, data.checkoutPoints.toPlainString(), data.checkoutDiscountPrice.toPlainString())
}

/** Points already used, or none usable: the footer only tells. */
class LoyaltyPointFooterViewHolder(view: View, listener: LoyaltyPointListener) : LoyaltyPointViewHolder(view, listener) {
    override fun bind(data: LoyaltyPointData) {
        super.bind(data)
        // Used points win as soon as any were used (signum above zero); otherwise the usable
        // points show.
        value.text = if (data.checkoutPoints.signum() > 0) text(StringResources.shoppingcart_loyalty_point_footer_used_point, data.checkoutPoints)
        else text(StringResources.shoppingcart_loyalty_point_footer_usable_point, data.usablePoints)
    }
}

/** As many points as the member chooses, in the loyalty-point dialog. */
class LoyaltyPointInputBoxViewHolder(view: View, listener: LoyaltyPointListener) : LoyaltyPointViewHolder(view, listener) {
    override fun bind(data: LoyaltyPointData) {
        super.bind(data)
        value.text = if (data.isChecked) used(data) else text(StringResources.shoppingcart_loyalty_point_footer_usable_point, data.usablePoints)
        // Set again on each bind, so the dialog opens with this bind's data.
        value.setOnClickListener { listener.showDialog(data) }
    }
}

/** All the usable points, or none. */
class LoyaltyPointCheckBoxViewHolder(view: View, listener: LoyaltyPointListener) : LoyaltyPointViewHolder(view, listener) {
    override fun bind(data: LoyaltyPointData) {
        super.bind(data)
        // With 250 usable points and 100 per dollar the discount is 2, so checking reports 200
        // points and 2 dollars; the 50 left over stay unused.
        val discount = data.discountOf(data.usablePoints)
        value.text = text(StringResources.shoppingcart_loyalty_point_footer_usable_point, data.usablePoints)
        view.findViewById<CheckBox>(R.id.loyalty_point_check)!!.apply {
            isChecked = data.isChecked
            // Unchecking reports zero points and zero dollars.
            setOnCheckedChangeListener { _, checked ->
                listener.onCheckedChanged(checked, if (checked) discount * data.pointsPerDollar else BigDecimal.ZERO, if (checked) discount else BigDecimal.ZERO)
            }
        }
    }
}
