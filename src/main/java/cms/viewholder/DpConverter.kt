package cms.viewholder

import android.view.View
import kotlin.math.roundToInt

object DpConverter {
    /** [dp] in pixels at the density of [view]'s display. */
    @JvmStatic
    fun dpToPx(view: View, dp: Float): Int = (dp * view.resources.displayMetrics.density).roundToInt()
}
