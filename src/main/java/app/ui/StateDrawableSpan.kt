/*
 * Image span for a state-list drawable. It is drawn vertically centered in the line and shifted
 * right by a fixed offset.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class StateDrawableSpan(
    d: StateListDrawable,
    private val horizontalOffset: Float,
) : ImageSpan(d, DynamicDrawableSpan.ALIGN_CENTER) {

    /**
     * Weakly held, so the drawable is fetched again if it has been collected.
     */
    private var cachedDrawable: WeakReference<Drawable>? = null

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        var d = cachedDrawable?.get()
        if (d == null) {
            d = drawable
            cachedDrawable = WeakReference(d)
        }
        canvas.save()

        var transY = bottom - d.bounds.bottom
        // The constructor always passes ALIGN_CENTER, so the center branch is the one taken.
        transY = when (mVerticalAlignment) {
            ALIGN_BASELINE -> transY - paint.fontMetricsInt.descent
            ALIGN_CENTER -> {
                val centerY = bottom + top
                // With top 0, bottom 40 and bounds bottom 20, this gives 20 − 10 = 10, which
                // centers the drawable on the line.
                centerY / 2 - d.bounds.bottom / 2
            }
            else -> transY
        }

        // horizontalOffset moves the drawable right of the span's start by that many pixels.
        canvas.translate(x + horizontalOffset, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
