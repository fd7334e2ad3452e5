package permissionhelper

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import permission.PermissionInfo

/**
 * Asks for runtime permissions on behalf of a fragment, through its result registry, so it must be
 * built before the fragment is created. The callback hears onShowRationale before a dialog the user
 * turned down before, onGranted when all are granted, onDenied (with a way to ask again) when some
 * were refused, onNeverAskAgain when the system dialog can't be shown any more, and onFinish last.
 */
class PermissionHelper(private val fragment: Fragment) {

    interface Callback {
        fun onShowRationale(permissionRequest: PermissionRequester.PermissionRequest)
        fun onGranted(permissionInfo: PermissionInfo)
        fun onDenied(requestAgainInvokable: RequestAgainInvokable)
        fun onNeverAskAgain()
        fun onFinish()
    }

    private var callback: Callback? = null
    private var asked: Array<out String> = emptyArray()

    private val launcher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val current = callback ?: return@registerForActivityResult
            callback = null
            val refused = results.filterValues { !it }.keys
            when {
                results.isEmpty() -> current.onDenied(RequestAgainInvokable { request(current, *asked) })
                refused.isEmpty() -> current.onGranted(PermissionInfo(asked.first(), true))
                refused.any { fragment.shouldShowRequestPermissionRationale(it) } ->
                    current.onDenied(RequestAgainInvokable { request(current, *asked) })
                else -> current.onNeverAskAgain()
            }
            current.onFinish()
        }

    fun request(callback: Callback, vararg permissions: String) {
        val context = fragment.requireContext()
        val needed = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        if (needed.isEmpty()) {
            callback.onGranted(PermissionInfo(permissions.first(), true))
            callback.onFinish()
            return
        }
        if (needed.any { fragment.shouldShowRequestPermissionRationale(it) }) {
            callback.onShowRationale(PermissionRequester.PermissionRequest(needed))
        }
        this.callback = callback
        asked = permissions
        launcher.launch(needed)
    }
}
