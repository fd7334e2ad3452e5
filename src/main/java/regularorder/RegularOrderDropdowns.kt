package regularorder

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import com.torlanix.data.model.shoppingcart.v4.SelectedMaxDeliveryCount
import com.torlanix.module.shoppingcart.ui.checksalepage.regularpurchase.RegularPurchaseView
import delivery.DeliveryWrapper
import dropdown.DropdownItem
import shoppingcart.StringResources
import com.torlanix.R

/** The selected delivery period as a dropdown option, or null when none is picked. */
fun DeliveryWrapper.toDropdownItem(): DropdownItem? =
    selectedPeriod?.let { DropdownItem(it.value, it.displayName, true) }

/** Opens the delivery periods under [textView]; the picked one is shown and passed to the view's period listener. */
class PeriodClickListener(
    private val view: RegularPurchaseView,
    private val textView: TextView,
    private val wrapper: DeliveryWrapper,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val menu = PopupMenu(textView.context, textView)
        wrapper.periods.forEachIndexed { i, period -> menu.menu.add(0, i, i, period.displayName) }
        menu.setOnMenuItemClickListener { item ->
            val period = wrapper.periods[item.itemId]
            textView.text = period.displayName
            view.periodListener?.invoke(period)
            true
        }
        menu.show()
    }
}

/** Opens the delivery counts, 1 to the wrapper's deliveryCount; the picked one is shown and passed to the view's times listener. */
class DeliveryCountClickListener(
    private val view: RegularPurchaseView,
    private val wrapper: DeliveryWrapper,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The count row is the second row of the view.
        val textView: TextView = view.getChildAt(1).findViewById(R.id.regular_purchase_dropdown_text)!!
        val menu = PopupMenu(view.context, textView)
        for (count in 1..wrapper.settings.deliveryCount) {
            menu.menu.add(0, count, count, view.context.getString(StringResources.shoppingcart_regular_order_delivery_count_option, count.toString()))
        }
        menu.setOnMenuItemClickListener { item ->
            textView.text = item.title
            view.timesListener?.invoke(SelectedMaxDeliveryCount(item.itemId))
            true
        }
        menu.show()
    }
}
