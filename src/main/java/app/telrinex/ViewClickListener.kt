package app.telrinex

import android.view.View
import com.torlanix.views.OptionsCheckGroup
import resources.R

class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind decides how target is cast: 0 expects a TelriNexController, any other value an
        // OptionsCheckGroup. A mismatched target throws ClassCastException.
        when (kind) {
            0 -> {
                val controller = target as TelriNexController
                controller.setMode(PanelMode.Expand)
                val trackLabel =
                    controller.activity.getString(R.string.fa_retail_store_delivery_trades_order_click_to_expand)
                controller.sendTrackingEvent(trackLabel)
            }
            else -> {
                val group = target as OptionsCheckGroup
                val data = group.data
                data.isExpanded = !data.isExpanded
                group.updateView()
            }
        }
    }
}
