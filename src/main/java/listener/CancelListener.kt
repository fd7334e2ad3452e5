package listener

import android.content.DialogInterface

/** Told when a dialog is cancelled (back press or an outside touch). */
fun interface CancelListener : DialogInterface.OnCancelListener
