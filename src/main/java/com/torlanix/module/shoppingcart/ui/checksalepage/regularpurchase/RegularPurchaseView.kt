/*
 * Builds the regular-purchase form from two copies of the same dropdown row: one for the delivery
 * period and one for the delivery count. `setupData` fills both rows from a `DeliveryWrapper` and
 * attaches click listeners that receive this view. The listeners that those click handlers read
 * are stored by `setOnSetPeriodListener` and `setOnSetTimesListener`. The count row appears only
 * when the wrapper's delivery count is above zero.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.regularpurchase

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod
import com.torlanix.data.model.shoppingcart.v4.SelectedMaxDeliveryCount
import delivery.DeliveryWrapper
import dropdown.DropdownItem
import regularorder.DeliveryCountClickListener
import regularorder.PeriodClickListener
import regularorder.toDropdownItem
import shoppingcart.StringResources
import com.torlanix.R

class RegularPurchaseView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet, 0) {

    init {
        orientation = VERTICAL
    }

    /**
     * Inflated with a null root, so it is not attached until the later `init` block adds it; the
     * same layout is reused, so both rows share view ids.
     */
    private val periodView: View = inflate(
        context,
        R.layout.shoppingcart_regular_purchase_layout,
        null
    )

    private val countView: View = inflate(
        context,
        R.layout.shoppingcart_regular_purchase_layout,
        null
    )

    /**
     * Writable only through the setter functions, but readable so that the click listeners given
     * this view can report the chosen period.
     */
    var periodListener: ((period: SelectedDeliveryPeriod) -> Unit)? = null
        private set

    var timesListener: ((period: SelectedMaxDeliveryCount) -> Unit)? = null
        private set

    /**
     * Kotlin runs initializers in textual order, so this block must stay below both row properties
     * or it would add null views.
     */
    init {
        addView(periodView)
        addView(countView)
    }

    fun setOnSetPeriodListener(listener: (SelectedDeliveryPeriod) -> Unit) {
        periodListener = listener
    }

    fun setOnSetTimesListener(listener: (SelectedMaxDeliveryCount) -> Unit) {
        timesListener = listener
    }

    fun setupData(wrapper: DeliveryWrapper) {
        val titleView: TextView = periodView.findViewById(R.id.regular_purchase_dropdown_title)!!
        titleView.text = context.getString(StringResources.shoppingcart_regular_order_period_title)

        val textView: TextView = periodView.findViewById(R.id.regular_purchase_dropdown_text)!!
        val item = wrapper.toDropdownItem()
        // When the wrapper yields no dropdown item, the row shows a prompt to select a period
        // instead.
        val label = item?.label ?: textView.context.getString(StringResources.shoppingcart_regular_order_select_period)
        textView.text = label
        textView.setOnClickListener(PeriodClickListener(this, textView, wrapper))

        val deliveryCount = wrapper.settings.deliveryCount
        // A count of 0 or less hides the whole count row; for example, a count of 3 shows it.
        if (deliveryCount > DEFAULT_VALUE) {
            countView.visibility = View.VISIBLE
            val titleTimesView: TextView = countView.findViewById(R.id.regular_purchase_dropdown_title)!!
            titleTimesView.text = context.getString(StringResources.shoppingcart_regular_order_delivery_count_title)

            // set up selected item
            val deliveryTitleItem = wrapper.settings.maxDeliveryCount?.run {
                val value = maxDeliverCount.toString()
                val title = context.getString(
                    StringResources.shoppingcart_regular_order_delivery_count_option,
                    maxDeliverCount.toString(),
                )
                DropdownItem(value, title, true)
            }?.label

            deliveryTitleItem?.let {
                val countTimesView: TextView = countView.findViewById(R.id.regular_purchase_dropdown_text)!!
                countTimesView.text = it
            }

            // The count listener is attached to this whole layout, not to the count row's text
            // view.
            setOnClickListener(DeliveryCountClickListener(this, wrapper))
        } else {
            countView.visibility = View.GONE
        }
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }
}
