/*
 * Holds one list row's layout, its context, and an optional callback that takes an ItemRenderer.
 */
package app.ui.forgetcard

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context

    var selectionListener: ((ItemRenderer) -> Unit)? = null
}
