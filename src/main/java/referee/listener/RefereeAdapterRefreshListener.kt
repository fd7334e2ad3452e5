/*
 * Dialog button handler that cancels a selection change: it closes the dialog, restores the
 * original selection and redraws the whole list.
 */
package referee.listener

import android.content.DialogInterface
import com.torlanix.settings.referee.LocationRefereeListFragment

class RefereeAdapterRefreshListener(private val fragment: LocationRefereeListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        fragment.mAdapter.selection = fragment.originalSelection
        fragment.mAdapter.notifyDataSetChanged()
    }
}
