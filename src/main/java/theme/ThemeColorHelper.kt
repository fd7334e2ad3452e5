package theme

/**
 * The shop's theme colour, once its theme is loaded; colours given as defaults resolve to it.
 */
class ThemeColorHelper private constructor() {
    var themeColor: Int? = null

    fun resolveColor(defaultColor: Int): Int = themeColor ?: defaultColor

    fun getColorOrDefault(defaultColor: Int): Int = resolveColor(defaultColor)

    companion object {
        private val instance = ThemeColorHelper()

        @JvmStatic
        fun getInstance(): ThemeColorHelper = instance
    }
}
