/*
 * Draws a "N. " label in a paragraph's leading margin. The margin is sized to the measured width
 * of that label.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class NumberedMarginSpan(
    private val textSize: Float,
    number: Int,
) : LeadingMarginSpan {

    /**
     * For number 3, this is "3. ", including the trailing space.
     */
    private val label = "$number. "

    override fun getLeadingMargin(first: Boolean): Int {
        // A fresh paint with the default typeface and this span's text size is built on every
        // call. The label is drawn with the framework's paint, not this one.
        val p = Paint().apply {
            typeface = Typeface.DEFAULT
            textSize = this@NumberedMarginSpan.textSize
        }
        return p.measureText(label).toInt()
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
        // Matches only the paragraph's first line, so the number is drawn once per paragraph.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = p.style
            p.style = Paint.Style.FILL

            val yPosition: Float = if (layout != null) {
                val line = layout.getLineForOffset(start)
                // The label sits on the first line's baseline, aligned with the text. Without a
                // layout, it falls back to the line's vertical middle.
                layout.getLineBaseline(line).toFloat()
            } else {
                (top + bottom) / 2.toFloat()
            }

            // Drawn from the margin's start edge without applying dir.
            val xPosition = x.toFloat()

            canvas.drawText(
                label,
                xPosition,
                yPosition,
                p,
            )

            p.style = style
        }
    }
}
