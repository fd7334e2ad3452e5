/*
 * A holder whose item view gets a ViewClickListener when constructed.
 */
package app.customservice

import android.view.View
import app.click.ViewClickListener

internal class ClickableViewHolder(view: View) : BaseViewHolder(view) {

    init {
        // The listener is set once per holder, so recycled holders keep it.
        view.setOnClickListener(ViewClickListener(view, 1))
    }
}
