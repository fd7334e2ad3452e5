/*
 * Acts as the QrCodeGenerator callback for a referral popup: a created bitmap is shown in the
 * popup's qrImage, and clearing leaves the popup untouched.
 */
package app.referee

import android.app.Activity
import android.graphics.Bitmap
import com.torlanix.referee.EmployeeReferralCodePopup
import qrcode.QrCodeGenerator
import util.WindowDimmer

/** Puts the generated QR code into the referral popup. */
class ReferralQrCallback(
    val popup: EmployeeReferralCodePopup,
) : QrCodeGenerator.Callback {
    override fun onQrCodeCreated(bitmap: Bitmap?) {
        // A null result leaves the popup as it was.
        bitmap ?: return
        val activityContext = popup.context
        if (activityContext is Activity) {
            WindowDimmer(activityContext).setDimAmount(1.toFloat())
        }
        popup.binding.qrImage.setImageBitmap(bitmap)
    }

    override fun onQrCodeCleared() {}
}
