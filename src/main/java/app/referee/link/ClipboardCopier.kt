package app.referee.link

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts [text] on the clipboard. */
class ClipboardCopier(private val text: CharSequence) {
    /** Without an activity nothing is copied. */
    fun copy(activity: Activity?) {
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
