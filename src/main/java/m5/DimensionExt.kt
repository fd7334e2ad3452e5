/*
 * Converts a dp value to pixels with the given display metrics.
 */
package m5

import android.util.DisplayMetrics
import android.util.TypedValue

fun Float.fromDpToPx(displayMetrics: DisplayMetrics): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, displayMetrics)
