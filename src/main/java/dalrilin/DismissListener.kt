package dalrilin

import android.content.DialogInterface

/** Closes the alert it is set on; the transfer page stays as it is. */
internal class DismissListener(private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
