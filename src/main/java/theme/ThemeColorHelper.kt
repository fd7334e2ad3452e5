package theme

import android.graphics.Color
import core.AppHolder

/**
 * The shop's theme colour, once its theme is loaded; colours given as defaults resolve to it.
 */
class ThemeColorHelper private constructor() {
    var themeColor: Int? = null

    fun resolveColor(defaultColor: Int): Int = themeColor ?: defaultColor

    /** The theme colour [color] (as "#RRGGBB"), or the colour of the resource [defaultColorRes] when it has none. */
    fun resolveColor(color: String?, defaultColorRes: Int): Int =
        if (color.isNullOrEmpty()) {
            AppHolder.getInstance().provider.getResources().getColor(defaultColorRes, null)
        } else {
            Color.parseColor(color)
        }

    companion object {
        private val instance = ThemeColorHelper()

        @JvmStatic
        fun getInstance(): ThemeColorHelper = instance
    }
}
