/*
 * Snackbar action that asks for the denied permission again by invoking the stored
 * RequestAgainInvokable.
 */
package referee.listener

import android.view.View
import com.torlanix.settings.referee.LocationRefereeListFragment
import permissionhelper.RequestAgainInvokable

class RetryClickListener(private val fragment: LocationRefereeListFragment, private val retryRef: RequestAgainInvokable) : View.OnClickListener {
    override fun onClick(view: View) {
        retryRef.invoke()
    }
}
