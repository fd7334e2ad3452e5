/*
 * Reacts to the outcome of a location permission request for the referee list fragment. A grant
 * hands control back to the fragment. A denial may show an indefinite snackbar whose OK action
 * requests the permission again through RetryClickListener. A permanent denial opens the
 * permission settings, and the rationale and finish steps do nothing.
 */
package referee.listener

import com.google.android.material.snackbar.Snackbar
import com.torlanix.o2oshop.newlocation.LocationPermissionTracker
import com.torlanix.settings.referee.LocationRefereeListFragment
import com.torlanix.utils.ActivityUtils
import permission.PermissionInfo
import permissionhelper.PermissionHelper
import permissionhelper.PermissionRequester
import permissionhelper.RequestAgainInvokable
import snackbarutil.SnackbarStyle
import com.torlanix.R

class LocationPermissionCallback(private val fragment: LocationRefereeListFragment) : PermissionHelper.Callback {
    override fun onShowRationale(permissionRequest: PermissionRequester.PermissionRequest) {
    }

    override fun onGranted(permissionInfo: PermissionInfo) {
        fragment.onLocationPermissionGranted()
    }

    override fun onDenied(requestAgainInvokable: RequestAgainInvokable) {
        val mGALocationHelper = LocationPermissionTracker.getInstance()
        val fragmentName = fragment.fragmentName
        val canRequestAgain = mGALocationHelper.pageStates[fragmentName]
        // A null or false page state for this fragment name shows the snackbar; only true
        // suppresses it.
        if (canRequestAgain == null || !canRequestAgain) {
            val snack = Snackbar.make(fragment.requireView(), R.string.location_permission_snackbar_allow_position_info, Snackbar.LENGTH_INDEFINITE)
                .setAction(fragment.getString(R.string.ok), RetryClickListener(fragment, requestAgainInvokable)).addCallback(fragment.snackbarCallback)
            SnackbarStyle.applyStyle(snack)
            snack.show()
        }
    }

    override fun onNeverAskAgain() {
        // requireActivity throws if the fragment is not attached to an activity.
        ActivityUtils.openPermissionSettings(999, fragment.requireActivity())
    }

    override fun onFinish() {
    }
}
