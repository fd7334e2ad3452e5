/*
 * Converts dp to pixels by multiplying by the screen density and rounding to the nearest pixel;
 * for example, 10.5 dp at density 2.0 gives 21.
 */
package display

import android.content.Context
import android.util.DisplayMetrics
import androidx.annotation.DimenRes
import app.main.AppContextHolder
import kotlin.math.roundToInt

object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Float, displayMetrics: DisplayMetrics): Int = (dp * displayMetrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = dpToPx(dp, context.resources.displayMetrics)

    /** The dimension's size in pixels, read from the app's resources. */
    @JvmStatic
    fun getDimensionPixel(@DimenRes id: Int): Int = AppContextHolder.context.resources.getDimensionPixelSize(id)
}
