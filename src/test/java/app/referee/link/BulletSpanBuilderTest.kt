/*
 * Checks BulletSpanBuilder.build: empty items are left out, items are joined by newlines, only
 * bulleted items get a BulletMarginSpan, and every item gets a colour span.
 */
package app.referee.link

import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import app.ui.BulletMarginSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BulletSpanBuilderTest {
    @Test
    fun bulletedItemsGetABulletAndEveryItemItsColour() {
        val metrics = DisplayMetrics().apply { density = 2f }
        val text = BulletSpanBuilder.build(
            listOf(BulletColorfulText("a", 1), BulletColorfulText(""), BulletColorfulText("b", isBulleted = false)), 7, metrics)
        assertEquals("a\nb", text.toString())
        val bullets = text.getSpans(0, text.length, BulletMarginSpan::class.java)
        assertEquals(1, bullets.size)
        // radius 4dp and gap 1.5dp at density 2: 2 * 8 + 3
        assertEquals(19, bullets[0].getLeadingMargin(true))
        // "a" keeps its own colour 1, while "b" has none of its own and takes the 7 passed to
        // build.
        assertEquals(listOf(1, 7), text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { it.foregroundColor })
    }
}
