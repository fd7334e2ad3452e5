package app.location

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionInfo

/**
 * A fragment without a view that asks the system for permissions on behalf of its activity and
 * tells each request's callback the outcome.
 */
class PermissionRequester : Fragment() {

    /** Permissions asked for together, and who hears the answer. */
    class PermissionRequest(val permissions: Array<out String>, val callback: PermissionHelper.Callback)

    private var pending: PermissionRequest? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        val request = pending ?: return@registerForActivityResult
        pending = null
        results.filterValues { it }.keys.forEach { request.callback.onPermissionGranted(PermissionInfo(it)) }
        val denied = results.filterValues { !it }.keys
        if (denied.isEmpty()) return@registerForActivityResult
        // Refused with "don't ask again" leaves only the app's settings; else the user may be asked again.
        if (denied.any { ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), it) }) {
            request.callback.onRequestDenied(request)
        } else {
            request.callback.onShowSettings()
        }
    }

    fun request(request: PermissionRequest) {
        pending = request
        launcher.launch(request.permissions.map { it }.toTypedArray())
    }

    companion object {
        private const val TAG = "app.location.PermissionRequester"

        /** The activity's requester, added at first use. */
        fun of(activity: FragmentActivity): PermissionRequester {
            val manager = activity.supportFragmentManager
            (manager.findFragmentByTag(TAG) as? PermissionRequester)?.let { return it }
            return PermissionRequester().also { manager.beginTransaction().add(it, TAG).commitNow() }
        }
    }
}
