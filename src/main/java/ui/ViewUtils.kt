/*
 * Converts sp and dp sizes to pixels with the display's metrics; sp results keep their fraction.
 */
package ui

import android.util.DisplayMetrics
import android.util.TypedValue

/** Unit conversions for view sizes. */
object ViewUtils {
    @JvmStatic
    fun spToPx(sp: Float, metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)

    /**
     * toInt truncates: 2.5dp at density 1.5 gives 3.75, so 3.
     */
    @JvmStatic
    fun dpToPx(dp: Float, metrics: DisplayMetrics): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
}
