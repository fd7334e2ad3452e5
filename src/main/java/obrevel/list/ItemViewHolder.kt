/*
 * Row holder that caches its view's context and carries an optional click callback receiving the
 * row's item.
 */
package obrevel.list

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context
    var listener: ((ObreVelItemWrapper) -> Unit)? = null
}
