package snackbarutil

import com.google.android.material.snackbar.Snackbar
import ui.ThemeManager

/** The app's look for snackbars: the action in the shop's theme colour. */
object SnackbarStyle {
    @JvmStatic
    fun applyStyle(snackbar: Snackbar) {
        snackbar.setActionTextColor(ThemeManager.getInstance().primaryColor)
    }
}
