package theme

/** The shop theme's colours as its settings give them ("#RRGGBB"), null until the theme is loaded. */
object ThemeColorConfig {
    @JvmStatic
    var subThemeColor: String? = null
}
