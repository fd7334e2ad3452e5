package app.util

import android.util.DisplayMetrics
import android.util.TypedValue

object DimensionUtils {
    /** Converts dp to whole pixels for the given display. */
    @JvmStatic
    fun dpToPx(dp: Float, displayMetrics: DisplayMetrics): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
}
