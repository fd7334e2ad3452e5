/*
 * Dialog button handler that closes the activity hosting the referee list fragment.
 */
package referee.listener

import android.app.Activity
import android.content.DialogInterface
import com.torlanix.settings.referee.LocationRefereeListFragment

class FinishActivityClickListener(private val fragment: LocationRefereeListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // activity is null once the fragment is detached, and then the click does nothing.
        val activity: Activity? = fragment.activity
        if (activity != null) {
            activity.finish()
        }
    }
}
