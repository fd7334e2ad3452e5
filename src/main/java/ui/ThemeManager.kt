package ui

import com.torlanix.R
import core.AppHolder
import theme.ThemeColorConfig
import theme.ThemeColorHelper

/**
 * The shop theme's colours: those its settings give, else the app's defaults.
 */
class ThemeManager private constructor() {

    /** The theme colour, or the default main theme colour while none is loaded. */
    val primaryColor: Int
        get() = ThemeColorHelper.getInstance().themeColor ?: defaultColor(R.color.default_main_theme_color)

    /**
     * The colour of the theme's role [key] (a [ThemeColorType] name), or of the resource
     * [defaultColorRes] when the theme has none for it.
     */
    fun themeColor(defaultColorRes: Int, key: String): Int = when (key) {
        ThemeColorType.subThemeColor.name -> ThemeColorHelper.getInstance().resolveColor(ThemeColorConfig.subThemeColor, defaultColorRes)
        ThemeColorType.primaryColor.name -> ThemeColorHelper.getInstance().themeColor ?: defaultColor(defaultColorRes)
        else -> defaultColor(defaultColorRes)
    }

    private fun defaultColor(colorRes: Int): Int = AppHolder.getInstance().provider.getResources().getColor(colorRes, null)

    companion object {
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance
    }
}
