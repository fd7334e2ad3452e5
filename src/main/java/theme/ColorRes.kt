package theme

import core.AppHolder

/**
 * The shop theme's colours by key, once its theme is loaded; a key the theme doesn't set gives
 * the app's default colour.
 */
class ColorRes private constructor() {
    val colors = mutableMapOf<String, Int>()

    /** The theme's sub colour under [key], else the colour of the resource [defaultColorRes]. */
    fun getSubColor(key: String, defaultColorRes: Int): Int = colors[key] ?: defaultColor(defaultColorRes)

    /** The theme's main colour under [key], else the colour of the resource [defaultColorRes]. */
    fun getMainColor(key: String, defaultColorRes: Int): Int = colors[key] ?: defaultColor(defaultColorRes)

    /** The theme's main colour, else [defaultColor]. */
    fun resolveColor(defaultColor: Int): Int = ThemeColorHelper.getInstance().resolveColor(defaultColor)

    private fun defaultColor(res: Int): Int = AppHolder.getInstance().provider.getResources().getColor(res, null)

    companion object {
        private val instance = ColorRes()

        @JvmStatic
        fun getInstance(): ColorRes = instance
    }
}
