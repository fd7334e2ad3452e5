package theme

/** The keys of the shop theme's colours. */
object ThemeColorKeys {
    @JvmStatic
    fun mainColorKey(): String = "mainThemeColor"

    @JvmStatic
    fun subColorKey(): String = "subThemeColor"
}
