/*
 * Turns a list of text entries into one styled string. Each non-empty entry is appended, followed
 * by a newline unless it is the last non-empty one. The entry is then covered by a foreground
 * color span and, when bulleted, a BulletMarginSpan. Empty entries add no text, newline or span.
 */
package app.referee.link

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import androidx.annotation.ColorInt
import app.ui.BulletMarginSpan
import app.util.DimensionUtils

internal object BulletSpanBuilder {
    fun build(
        bulletColorfulRuleTexts: List<BulletColorfulText>,
        @ColorInt defaultColor: Int,
        displayMetrics: DisplayMetrics
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()

        // Example: texts "a", "", "b" give "a\nb"; the empty middle entry is skipped, and "a"
        // still gets a newline because index 0 comes before the last non-empty index 2.
        bulletColorfulRuleTexts.forEachIndexed { index, bulletColorfulText ->
            if (bulletColorfulText.Text.isNotEmpty()) {
                // 先建BulletItem
                val itemStartPos = spannableStringBuilder.length
                // An entry without its own color uses defaultColor for both its bullet and its
                // text.
                val itemColor = bulletColorfulText.Color ?: defaultColor

                // Bullet內容
                spannableStringBuilder.append(bulletColorfulText.Text)

                // 項目間的換行
                if (index < bulletColorfulRuleTexts.indexOfLast { it.Text.isNotEmpty() }) {
                    spannableStringBuilder.append("\n")
                }

                // The bullet span runs from the item start through any appended newline; sizes 4
                // and 1.5 go through DimensionUtils.dpToPx with the caller's display metrics.
                if (bulletColorfulText.isBulleted) {
                    // 加入BulletMarginSpan
                    spannableStringBuilder.setSpan(
                        BulletMarginSpan(
                            radius = DimensionUtils.dpToPx(4f, displayMetrics),
                            color = itemColor,
                            margin = DimensionUtils.dpToPx(1.5f, displayMetrics)
                        ),
                        itemStartPos,
                        spannableStringBuilder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                // 文字的Span
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(itemColor),
                    itemStartPos,
                    spannableStringBuilder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannableStringBuilder
    }
}
