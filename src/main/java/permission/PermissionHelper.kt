package permission

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import permissiondata.PermissionInfo

/**
 * Asks for runtime permissions through the activity's result registry, so it must be built before
 * the activity is started. The listener hears onRequest before the system dialog, onRequestAgain
 * (instead of the dialog) when the user turned the permissions down before, onPermissionInfo for
 * each answer, onDenied when any was refused, and onComplete when the request is over, whatever
 * the answers.
 */
class PermissionHelper(private val activity: FragmentActivity) {

    interface Listener {
        fun onRequestAgain(requestAgainInvokable: RequestAgainInvokable)
        fun onDenied()
        fun onRequest(permissionRequest: PermissionRequest)
        fun onPermissionInfo(permissionInfo: PermissionInfo)
        fun onDismissed()
        fun onComplete()
    }

    private var listener: Listener? = null

    private val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val current = listener ?: return@registerForActivityResult
            listener = null
            results.forEach { (permission, granted) -> current.onPermissionInfo(PermissionInfo(permission, granted)) }
            if (results.isEmpty() || results.values.any { !it }) current.onDenied()
            current.onComplete()
        }

    fun request(activity: FragmentActivity, listener: Listener, vararg permissions: String) {
        val needed = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED &&
                // POST_NOTIFICATIONS is a runtime permission from Android 13 on only.
                (it != POST_NOTIFICATIONS || Build.VERSION.SDK_INT >= 33)
        }.toTypedArray()
        if (needed.isEmpty()) {
            listener.onComplete()
            return
        }
        val ask = {
            this.listener = listener
            listener.onRequest(PermissionRequest(needed))
            launcher.launch(needed)
        }
        if (needed.any { activity.shouldShowRequestPermissionRationale(it) }) {
            listener.onRequestAgain(RequestAgainInvokable { ask() })
        } else {
            ask()
        }
    }

    companion object {
        const val POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS"
    }
}
