package cms

import androidx.annotation.ColorRes

/** The colours a shop's CMS theme sets, by key. */
enum class CmsColorKey { primaryColor, redColor, whiteColor, accentColor, subThemeColor }

/**
 * The shop's theme colours (ARGB) by their CMS key; a colour the theme does not set is null, and
 * the caller then uses the app's own resource.
 */
class CmsTheme(private val colors: Map<String, Int>) {
    fun primary(): Int? = colors[CmsColorKey.primaryColor.name]
    fun red(): Int? = colors[CmsColorKey.redColor.name]
    fun white(): Int? = colors[CmsColorKey.whiteColor.name]
    fun accent(): Int? = colors[CmsColorKey.accentColor.name]

    @Suppress("UNUSED_PARAMETER")
    fun colorOf(@ColorRes fallback: Int, key: String): Int? = colors[key]

    companion object {
        /** The theme of the shop, once it is known; until then null and the app's colours are used. */
        @JvmStatic
        var defaultTheme: CmsTheme? = null
    }
}
