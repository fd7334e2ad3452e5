/*
 * Handles location permission outcomes for a CustomMapFragment. A granted fine or coarse location
 * permission starts location updates. A retry or settings request first shows the fragment's
 * permission dialog and passes the retry, or the opening of the app settings, as the dialog's
 * action.
 */
package app.map

import android.Manifest
import app.location.PermissionHelper
import app.location.PermissionRequester
import app.location.RequestAgainInvokable
import app.permission.PermissionInfo
import com.torlanix.o2oshop.dotNet.CustomMapFragment
import com.torlanix.utils.ActivityUtils

class PermissionCallback(val fragment: CustomMapFragment) : PermissionHelper.Callback {
    override fun onPermissionGranted(permission: PermissionInfo) {
        if (permission.name == Manifest.permission.ACCESS_FINE_LOCATION ||
            permission.name == Manifest.permission.ACCESS_COARSE_LOCATION
        ) {
            fragment.locationManagerV2.startLocationUpdates()
        }
    }
    override fun onRequestAgain(invokable: RequestAgainInvokable) {
        fragment.showPermissionDialog {
            invokable.invoke()
        }
    }
    override fun onShowSettings() {
        fragment.showPermissionDialog {
            ActivityUtils.openAppSettings(999, fragment.requireActivity())
        }
    }
    /**
     * A denial or a finished rationale needs no handling here.
     */
    override fun onRequestDenied(requestAgainInvokable: PermissionRequester.PermissionRequest) {
    }
    override fun onRationaleDone() {
    }
}
