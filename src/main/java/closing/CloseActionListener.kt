package closing

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/** A dialog button that closes the popup it was shown from. */
class CloseActionListener(private val popup: DialogFragment, type: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        popup.dismissAllowingStateLoss()
    }
}
