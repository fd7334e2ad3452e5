package link

import android.app.Activity
import android.app.AlertDialog

/** Shows dialogs for an activity whose answer may come late: none once the activity is going away. */
class AlertHelper(private val activity: Activity) {
    fun show(builder: AlertDialog.Builder): AlertDialog? =
        if (activity.isFinishing || activity.isDestroyed) null else builder.show()
}
