/*
 * A clickable text span that copies the clicked TextView's whole text to the clipboard through
 * ClipboardCopier, and draws link text in a fixed blue.
 */
package app.map

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.referee.link.ClipboardCopier
import com.torlanix.o2oshop.dotNet.O2OStoreDetailFragment

class LinkSpan(val fragment: O2OStoreDetailFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (widget is TextView) {
            ClipboardCopier(widget.text).copy(fragment.activity)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.linkColor = Color.parseColor("#428bca")
        // Called after linkColor is set, so the base span paints the text and underline with that
        // blue.
        super.updateDrawState(ds)
    }
}
