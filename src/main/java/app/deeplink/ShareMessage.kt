package app.deeplink

import android.app.Activity
import android.content.Intent

/**
 * A text shared through the system share sheet; [subject] names what is shared.
 */
class ShareMessage private constructor(val text: String, val subject: String) {

    /** Opens the share sheet; nothing happens without an activity. */
    fun show(activity: Activity?) {
        activity ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, subject))
    }

    class Builder {
        var text: String = ""
        var tagNames: String = ""

        fun build() = ShareMessage(text, tagNames)
    }
}
