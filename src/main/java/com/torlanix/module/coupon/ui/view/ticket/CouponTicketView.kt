/*
 * Shows a coupon as three stacked text lines, which setup fills from a CouponTicketUiModel.
 */
package com.torlanix.module.coupon.ui.view.ticket

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ticket.CouponTicketUiModel

/** A coupon drawn as a ticket: title, what it gives and its period. */
class CouponTicketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * The lines are public so callers can style them; setup only sets their text.
     */
    val title = TextView(context)
    val description = TextView(context)
    val period = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(description)
        addView(period)
    }

    /**
     * Each call overwrites all three lines, so a recycled view shows only the newest model.
     */
    fun setup(model: CouponTicketUiModel) {
        title.text = model.title
        description.text = model.description
        period.text = model.period
    }
}
