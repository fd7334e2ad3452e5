/*
 * Open base type for the RecyclerView holders in this package; it adds nothing to ViewHolder.
 */
package app.customservice

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal open class BaseViewHolder(view: View) :
    RecyclerView.ViewHolder(view)
