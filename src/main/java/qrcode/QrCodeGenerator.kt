package qrcode

import android.graphics.Bitmap
import app.wallet.ui.CodeType

/** Draws a QR code for a text and hands the bitmap to a [Callback]. */
class QrCodeGenerator {
    interface Callback {
        /** The QR code, or null when the text could not be encoded. */
        fun onQrCodeCreated(bitmap: Bitmap?)

        fun onQrCodeCleared()
    }

    /** Encodes [content] as a [size] by [size] QR code; an empty content clears it instead. */
    fun generate(content: String, size: Int, callback: Callback) {
        if (content.isEmpty()) {
            callback.onQrCodeCleared()
        } else {
            callback.onQrCodeCreated(app.wallet.ui.QrCodeGenerator.encodeToBitmap(content, CodeType.QR_CODE, size, size))
        }
    }
}
