package progress

import android.app.Dialog
import android.content.Context

/** A dialog that only shows progress: it can't be cancelled by the member. */
class ProgressDialog(context: Context) : Dialog(context) {
    init {
        setCancelable(false)
    }
}
