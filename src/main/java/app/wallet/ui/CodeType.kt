package app.wallet.ui

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

/**
 * A pay code's symbology with the hints it is encoded with (UTF-8 text, a one-module quiet zone).
 */
enum class CodeType(val format: BarcodeFormat, val hints: Map<EncodeHintType, Any>) {
    QR_CODE(BarcodeFormat.QR_CODE, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1))
}
