/*
 * Dialog button listener that tells the login fragment presenter about the dismissal, then closes
 * the dialog.
 */
package app.login

import android.content.DialogInterface

class DismissClickListener(private val application: LoginFragmentPresenter) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        application.onDismissDialog()
        dialog.dismiss()
    }
}
