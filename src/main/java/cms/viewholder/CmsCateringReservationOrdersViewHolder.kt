/*
 * Binds a reservation-orders module by hiding the row when it has no orders, and otherwise showing
 * the title with one formatted line per order. A missing store name or time becomes empty text,
 * and a missing party size becomes 0.
 */
package cms.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torlanix.R
import com.torlanix.data.model.cms.model.data.CmsCateringReservationOrders

/** The member's table reservations, one a line under the module's title; no row while there are none. */
internal class CmsCateringReservationOrdersViewHolder(itemView: View) : CmsViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.cms_catering_title)!!
    private val orders: TextView = itemView.findViewById(R.id.cms_catering_orders)!!

    override fun bind(data: Any?) {
        val module = data as CmsCateringReservationOrders
        val list = module.orders.orEmpty()
        itemView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // Zeroing the height as well as hiding the row stops an empty module from leaving a gap in
        // the list; a row with orders wraps its content again.
        itemView.layoutParams = itemView.layoutParams.apply { height = if (list.isEmpty()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT }
        title.text = module.title
        orders.text = list.joinToString("\n") {
            itemView.context.getString(R.string.cms_catering_order, it.storeName.orEmpty(), it.reservationTime.orEmpty(), it.partySize ?: 0)
        }
    }
}
