package util

import android.util.DisplayMetrics
import kotlin.math.roundToInt

/** This many dp in whole pixels at the display's density. */
fun Float.dpToPx(metrics: DisplayMetrics): Int = (this * metrics.density).roundToInt()
