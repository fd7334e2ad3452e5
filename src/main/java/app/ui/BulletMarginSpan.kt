/*
 * Draws a filled circular bullet in a paragraph's leading margin. It reserves room for the
 * bullet's diameter plus a gap before the text.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class BulletMarginSpan(
    private val margin: Int,
    private val color: Int,
    private val radius: Int,
) : LeadingMarginSpan {

    /**
     * With radius 4 and margin 10 this is 8 + 10 = 18 pixels.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return 2 * radius + margin
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // The framework calls this for every line of the paragraph. Only the line where the span
        // starts matches, so one bullet is drawn per paragraph.
        if ((text as Spanned).getSpanStart(this) == start) {
            // The shared paint's style and color are saved here and restored at the end, so text
            // drawn after the bullet keeps its own paint.
            val style = p.style
            val textColor = p.color

            p.style = Paint.Style.FILL
            p.color = color

            val yPosition: Float = if (layout != null) {
                val line = layout.getLineForOffset(start)
                // The center sits two radii above the baseline. With baseline 40 and radius 4, it
                // lands at y 32.
                layout.getLineBaseline(line) - 2 * radius.toFloat()
            } else {
                (top + bottom) / 2.toFloat()
            }

            // dir is the paragraph direction. With x 0, dir 1 and radius 4, the center is at 4, so
            // the bullet spans 0 to 8.
            val xPosition = (x + dir * radius).toFloat()
            // On a hardware-accelerated canvas, the circle is built as a path at the origin and
            // the canvas is translated to the center. Save and restore undo that translation.
            if (canvas.isHardwareAccelerated) {
                val bullet = Path().apply {
                    addCircle(0.0f, 0.0f, radius.toFloat(), Path.Direction.CW)
                }
                canvas.save()
                canvas.translate(xPosition, yPosition)
                canvas.drawPath(bullet, p)
                canvas.restore()
            } else {
                canvas.drawCircle(xPosition, yPosition, radius.toFloat(), p)
            }

            p.style = style
            p.color = textColor
        }
    }
}
