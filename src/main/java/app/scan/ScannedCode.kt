package app.scan

import android.util.Patterns

/**
 * A scan result. Empty is a singleton that carries no payload.
 */
internal sealed class ScannedCode {
    object Empty : ScannedCode()
    data class UrlString(val url: String) : ScannedCode()

    data class ProductBarcode(val barcode: String) : ScannedCode()

    companion object {
        /** What [code] is: nothing when blank, a web address, or else a product's barcode. */
        fun of(code: String): ScannedCode = when {
            code.isBlank() -> Empty
            Patterns.WEB_URL.matcher(code).matches() -> UrlString(code)
            else -> ProductBarcode(code)
        }
    }
}
