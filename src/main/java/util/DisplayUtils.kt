/*
 * Converts dp to whole pixels at a context's display density.
 */
package util

import android.content.Context

object DisplayUtils {
    /**
     * For non-negative sizes, adding 0.5 before toInt rounds: 1.5dp at density 1 gives 2.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
