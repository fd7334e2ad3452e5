/*
 * Routes three unrelated single-method callbacks to one object by casting target to the type each
 * callback needs, so calling a callback that does not match the stored target throws
 * ClassCastException. The activity-result path maps the result code to a
 * PhotoEditActivity.ResultType. On Ok with a network connection, it reads the returned photo URI
 * into a byte array and passes it to the picker's view model; without a connection, it shows a
 * dialog that cannot be cancelled. On Retake, it asks the picker to retake the photo. The future
 * resolver and the requirements listener pass their arguments unchanged to static helpers on their
 * targets.
 */
package androidx.camera.camera2.internal.compat.workaround

import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.torlanix.base.views.dialog.AlertDialogFragment
import com.torlanix.brivanor.v3.photoedit.PhotoEditActivity
import brivanor.MemberPhotoPicker
import app.brivanor.NoOpCallback
import brivanor.PhotoUriCompat
import utils.isConnectedNetwork
import com.torlanix.R

/**
 * Shared implementation of several single-method callbacks; [target] is cast to the type
 * each callback works on.
 */
class CallbackDispatcher(@JvmField val target: Any?) :
    CallbackToFutureAdapter.Resolver<Any?>,
    RequirementsWatcher.Listener,
    ActivityResultCallback<Any?> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return WaitForRepeatingRequestStart.a(target as WaitForRepeatingRequestStart, completer)
    }

    override fun onActivityResult(result: Any?) {
        val typeMarker = target as MemberPhotoPicker
        val activityResult = result as ActivityResult
        val resultCode = activityResult.resultCode
        // Unknown result codes are treated as a cancel.
        val resultType = PhotoEditActivity.ResultType.values().find { it.value == resultCode }
            ?: PhotoEditActivity.ResultType.Cancel
        // Cancel falls into the empty else branch and does nothing, and so does any result code
        // that matches no ResultType.
        when (resultType) {
            PhotoEditActivity.ResultType.Ok -> {
                val context = typeMarker.context
                if (context.isConnectedNetwork()) {
                    val resolver = context.contentResolver
                    val data = activityResult.data
                    val uri: Uri? = if (data != null) {
                        // From API 33 the URI is read through PhotoUriCompat, and on earlier
                        // releases it is read straight from the "arg_photo_uri" parcelable extra,
                        // so both paths must agree on where the URI is stored.
                        if (Build.VERSION.SDK_INT >= 33) {
                            PhotoUriCompat.getPhotoUri(data) as Uri?
                        } else {
                            data.getParcelableExtra("arg_photo_uri")
                        }
                    } else {
                        null
                    }
                    // A null URI or a null stream from the resolver leaves byteArray null, so
                    // nothing reaches the view model. The use block closes the stream even when
                    // reading throws.
                    val byteArray = uri?.let { resolver.openInputStream(it) }
                        ?.use { it.buffered().readBytes() }

                    if (byteArray != null) {
                        val currentMemberIdGenerator = typeMarker.viewModel
                        currentMemberIdGenerator.getAdjustCountryCode(byteArray)
                    }
                } else {
                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // to an activity when the result arrives.
                    AlertDialogFragment.Builder(typeMarker.fragment.requireActivity()).apply {
                        title = context.getString(R.string.member_zone_connection_unstable)
                        message = context.getString(R.string.member_zone_connection_check_status)
                        setPositiveButton(R.string.ok, NoOpCallback())
                        cancelable = false
                    }.show()
                }
            }

            PhotoEditActivity.ResultType.Retake -> {
                typeMarker.retake()
            }

            else -> {}
        }
    }

    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, i1: Int) {
        DownloadManager.a(target as DownloadManager, requirementsWatcher, i1)
    }
}
