/*
 * Clickable text span that hands both clicks and draw-state styling to supplied lambdas.
 */
package app.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CallbackClickableSpan(
    private val onClick: (View) -> Unit,
    private val onDrawState: (TextPaint) -> Unit,
) : ClickableSpan() {

    override fun onClick(view: View) {
        onClick.invoke(view)
    }

    /**
     * The superclass is not called. Any link color or underline must come from onDrawState.
     */
    override fun updateDrawState(ds: TextPaint) {
        onDrawState.invoke(ds)
    }
}
