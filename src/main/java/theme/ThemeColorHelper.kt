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

    /** The shop's red; the shop sets none apart from [defaultColor]. */
    fun getRegularRedColor(defaultColor: Int): Int = defaultColor

    /** The theme colour named [key], or [defaultColor] without a theme colour. */
    @Suppress("UNUSED_PARAMETER")
    fun getThemeColor(defaultColor: Int, defaultColorRes: Int, key: String): Int = resolveColor(defaultColor)

    companion object {
        private val instance = ThemeColorHelper()

        @JvmStatic
        fun getInstance(): ThemeColorHelper = instance
    }
}
