/*
 * Requests runtime permissions for an activity. Permissions already granted are reported to the
 * callback at once, and the missing ones go together to the activity's PermissionRequester. When
 * any missing one needs a rationale, the callback first gets an invokable, and only running it
 * asks the system.
 */
package app.location

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionInfo

/**
 * Runtime permissions: granted ones are reported at once; ones the user refused before get a
 * rationale first (onRequestAgain); the rest are asked for through the activity's PermissionRequester.
 */
class PermissionHelper {

    interface Callback {
        fun onPermissionGranted(permission: PermissionInfo)
        fun onRequestAgain(invokable: RequestAgainInvokable)
        fun onShowSettings()
        fun onRequestDenied(requestAgainInvokable: PermissionRequester.PermissionRequest)
        fun onRationaleDone()
    }

    /**
     * The activity must be a FragmentActivity; when every permission is already granted, no
     * request is made.
     */
    fun requestPermissions(activity: Activity, callback: Callback, vararg permissions: String) {
        val missing = permissions.filter {
            val granted = ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            if (granted) callback.onPermissionGranted(PermissionInfo(it))
            !granted
        }
        if (missing.isEmpty()) return
        val request = PermissionRequester.PermissionRequest(missing.toTypedArray(), callback)
        val requester = PermissionRequester.of(activity as FragmentActivity)
        // Running the invokable calls onRationaleDone, then requests all the missing permissions,
        // not only those that needed a rationale.
        if (missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            callback.onRequestAgain {
                callback.onRationaleDone()
                requester.request(request)
            }
        } else {
            requester.request(request)
        }
    }

    companion object {
        @JvmField
        val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
