/*
 * Draws the top app bar for a scan result screen: a title, a back button on the left and a close
 * button on the right, each calling the callback it is given. Colors come from the ComposeCmsColor
 * composition local. Each icon loads its drawable through IconHelper.loadIcon. In inspection mode
 * it passes a color resource, and otherwise a color read from ThemeManager.
 */
package app.scan.view

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.core.graphics.drawable.toBitmap
import app.compose.ComposeCmsColor
import theme.IconHelper
import theme.ThemeColorKey
import theme.ThemeManager
import com.torlanix.R

@Composable
fun ScanResultTopBar(
    onBack: () -> Unit,
    onClose: () -> Unit
) {
    // One read of the local feeds the primary color to the background and the sub theme color to
    // both the content color and the icon tints.
    val color = ComposeCmsColor.current
    TopAppBar(
        title = {
            Text(
                text = "기기 정보 확인"
            )
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                BackIcon(color.getSubThemeColor())
            }
        },
        actions = {
            IconButton(onClick = onClose) {
                CloseIcon(color.getSubThemeColor())
            }
        },
        backgroundColor = color.getPrimaryColor(),
        contentColor = color.getSubThemeColor()
    )
}

/**
 * The click handling stays in ScanResultTopBar's IconButton; this function only loads and draws
 * the back icon.
 */
@Composable
private fun BackIcon(tintColor: androidx.compose.ui.graphics.Color) {
    // In inspection mode the default sub theme color is used
    val icon =
        if (LocalInspectionMode.current) {
            IconHelper.loadIcon(
                context = LocalContext.current,
                urlPath = R.string.icon_common_back,
                R.color.default_sub_theme_color
            )
        } else {
            // Outside inspection mode the color comes from the ThemeManager singleton for the
            // subThemeColor key, with the default resource passed as themeCategory.
            IconHelper.loadIcon(
                context = LocalContext.current,
                urlPath = R.string.icon_common_back,
                ThemeManager.getInstance().getColor(
                    themeCategory = R.color.default_sub_theme_color,
                    ThemeColorKey.subThemeColor.name
                )
            )


        }
    // The drawable becomes an ImageBitmap, and Icon tints it with tintColor, so the shown color
    // follows that parameter.
    Icon(
        bitmap = icon.toBitmap().asImageBitmap(),
        contentDescription = "back",
        tint = tintColor
    )
}

/**
 * This mirrors BackIcon, using the close icon string resource and the "close" description.
 */
@Composable
private fun CloseIcon(tintColor: androidx.compose.ui.graphics.Color) {
    // In inspection mode the default sub theme color is used
    val icon =
        if (LocalInspectionMode.current) {
            IconHelper.loadIcon(
                context = LocalContext.current,
                urlPath = R.string.icon_common_close,
                R.color.default_sub_theme_color
            )
        } else {
            IconHelper.loadIcon(
                context = LocalContext.current,
                urlPath = R.string.icon_common_close,
                ThemeManager.getInstance().getColor(
                    themeCategory = R.color.default_sub_theme_color,
                    ThemeColorKey.subThemeColor.name
                )
            )

        }
    Icon(
        bitmap = icon.toBitmap().asImageBitmap(),
        contentDescription = "close",
        tint = tintColor
    )
}
