/*
 * Resolves Compose colors from a CMS theme, falling back to app color resources when the theme is
 * null or returns null for a color. The current accessor reads the composition's context and drops
 * the theme in inspection mode, so previews use only resources.
 */
package app.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import cms.CmsColorKey
import cms.CmsTheme
import com.torlanix.R

class ComposeCmsColor(
    val context: Context,
    val theme: CmsTheme?
) {
    fun getPrimaryColor() = Color(
        theme?.primary() ?: context.getColor(R.color.default_main_theme_color)
    )

    fun getRedColor() = Color(
        theme?.red() ?: context.getColor(R.color.cms_color_regularRed)
    )

    fun getWhiteColor() = Color(
        theme?.white() ?: context.getColor(R.color.cms_color_white)
    )

    /**
     * Accent falls back to the same red resource as getRedColor.
     */
    fun getAccentColor() = Color(
        theme?.accent() ?: context.getColor(R.color.cms_color_regularRed)
    )

    fun getSubThemeColor() = Color(
        theme?.colorOf(R.color.default_sub_theme_color, CmsColorKey.subThemeColor.name)
            ?: context.getColor(R.color.default_sub_theme_color)
    )

    companion object {
        val current: ComposeCmsColor
            @Composable
            get() {
                val context = LocalContext.current

                return ComposeCmsColor(
                    context = context,
                    theme = if (LocalInspectionMode.current) null else CmsTheme.defaultTheme
                )
            }
    }
}
