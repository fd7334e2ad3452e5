/*
 * Context extensions that build, show and return non-cancelable AlertDialogs and tint their
 * buttons with a theme-resolved color. showAlertDialog adds the title, the message and each button
 * only when given. showMessageDialog always has one acknowledgement button.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import theme.ThemeColorHelper
import com.torlanix.R

fun Context.showAlertDialog(
    title: String? = null,
    message: String? = null,
    positiveListener: DialogInterface.OnClickListener? = null,
    posButtonWording: String = this.getString(R.string.ok),
    negativeListener: DialogInterface.OnClickListener? = null,
    negButtonWording: String = this.getString(R.string.cancel)
): AlertDialog = AlertDialog.Builder(this).apply {
    // isNullOrEmpty treats null and "" the same, so either one leaves the title or message unset.
    if (!title.isNullOrEmpty()) {
        setTitle(title)
    }
    if (!message.isNullOrEmpty()) {
        setMessage(message)
    }
    // A button appears only when its listener is non-null; wording alone adds nothing. So a call
    // with only a title gives a dialog with no buttons, which setCancelable(false) keeps open.
    positiveListener?.let {
        setPositiveButton(posButtonWording, it)
    }
    negativeListener?.let {
        setNegativeButton(negButtonWording, it)
    }
}.setCancelable(false).show().also {
    // Tint both buttons with the theme color, falling back to the default UI color
    (it.getButton(DialogInterface.BUTTON_POSITIVE))?.setTextColor(ThemeColorHelper.getInstance().resolveColor(getColor(R.color.ui_default)))
    (it.getButton(DialogInterface.BUTTON_NEGATIVE))?.setTextColor(ThemeColorHelper.getInstance().resolveColor(getColor(R.color.ui_default)))
}

@JvmOverloads
fun Context.showMessageDialog(
    message: String,
    listener: DialogInterface.OnClickListener?
): AlertDialog = AlertDialog.Builder(this).apply {
    // listener may be null, and the button still closes the dialog, because AlertDialog buttons
    // dismiss it by default.
    setMessage(message).setPositiveButton(getString(R.string.dialog_i_know), listener)
}.setCancelable(false).show().also {
    (it.getButton(DialogInterface.BUTTON_POSITIVE))?.setTextColor(ThemeColorHelper.getInstance().resolveColor(getColor(R.color.ui_default)))
    (it.getButton(DialogInterface.BUTTON_NEGATIVE))?.setTextColor(ThemeColorHelper.getInstance().resolveColor(getColor(R.color.ui_default)))
}
