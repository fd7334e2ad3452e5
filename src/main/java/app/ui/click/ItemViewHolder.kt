/*
 * Base RecyclerView holder that sends clicks on its item view through ItemClickHandler case 0 to
 * an optional position listener.
 */
package app.ui.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.setOnClickListener(ItemClickHandler(this, 0))
    }
    var listener: OnItemClickListener? = null
    abstract fun bind(item: T?)
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
