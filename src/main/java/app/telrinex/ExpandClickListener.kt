/*
 * Click handler that asks the controller to expand the panel. It sends the click-to-expand
 * tracking event on every click, including when setMode returns early because a transition is
 * running.
 */
package app.telrinex

import android.view.View
import resources.R

class ExpandClickListener(
    val controller: TelriNexController
) : View.OnClickListener {
    override fun onClick(v: View) {
        controller.setMode(PanelMode.Expand)
        val trackLabel = controller.activity.getString(R.string.fa_retail_store_delivery_trades_order_click_to_expand)
        controller.sendTrackingEvent(trackLabel)
    }
}
