package app.selrinor

import android.view.View
import com.torlanix.brivanor.barcode.membarcode.SelriNorDialogFragment
import com.torlanix.brivanor.v3.photoedit.PhotoEditActivity

/**
 * Mode 0 expects a SelriNorDialogFragment and any other mode a PhotoEditActivity; other
 * targets throw on click.
 */
internal class CancelClickListener(
    private val target: Any,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val fragment = target as SelriNorDialogFragment
                fragment.listener?.onConfirm()
                fragment.dismiss()
            }
            else -> {
                (target as PhotoEditActivity).handleAction(PhotoEditActivity.Action.Cancel)
            }
        }
    }
}
