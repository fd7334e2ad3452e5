package app.util

import android.util.DisplayMetrics

object ViewUtils {
    /** Converts dp to whole pixels for the given display. */
    @JvmStatic
    fun convertDpToPixel(dp: Float, displayMetrics: DisplayMetrics): Int = DimensionUtils.dpToPx(dp, displayMetrics)
}
