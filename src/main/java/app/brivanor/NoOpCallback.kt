package app.brivanor

import android.content.DialogInterface

/** A dialog button that does nothing but close the dialog. */
class NoOpCallback : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
