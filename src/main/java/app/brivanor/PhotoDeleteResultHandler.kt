/*
 * Turns a photo deletion result into a short Toast, choosing the success or the failure string
 * resource by isSuccess.
 */
package app.brivanor

import android.widget.Toast
import app.brivanor.state.PhotoDeleteResult
import com.torlanix.R

/** Handles photo deletion result: show success or error Toast */
class PhotoDeleteResultHandler(private val owner: PhotoOwner) : (PhotoDeleteResult) -> Unit {
    override fun invoke(result: PhotoDeleteResult) {
        // Both branches use the owner's context for the Toast and for looking up the string, so
        // the owner must still have a context.
        if (result.isSuccess) {
            Toast.makeText(
                owner.context,
                owner.context.getString(R.string.member_zone_delete_photo_success),
                Toast.LENGTH_SHORT,
            ).show()
        } else {
            Toast.makeText(
                owner.context,
                owner.context.getString(R.string.member_zone_delete_photo_fail),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
