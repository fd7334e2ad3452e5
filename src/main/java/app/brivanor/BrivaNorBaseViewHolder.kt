package app.brivanor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.model.BrivaNorItemData

/** Base view holder for member zone items. */
abstract class BrivaNorBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** Binds the given item; the base implementation does nothing. */
    open fun bind(data: BrivaNorItemData) {
        // Do nothing here. Derived classes should override this.
    }
}
