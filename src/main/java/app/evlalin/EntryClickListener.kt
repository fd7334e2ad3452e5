/*
 * Dispatches a view click to one of two targets chosen by an integer kind.
 */
package app.evlalin

import android.view.View
import com.torlanix.brivanor.evlalin.LineBindingEntryDialogFragment
import com.torlanix.productcard.view.ProductCardGridView

class EntryClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // target must match kind; a mismatch throws ClassCastException on click.
        when (kind) {
            0 -> (target as LineBindingEntryDialogFragment).onTextClickListener?.invoke()
            else -> (target as ProductCardGridView).performClick()
        }
    }
}
