package app.scan

/**
 * A scan result. Empty is a singleton that carries no payload.
 */
internal sealed class ScannedCode {
    object Empty : ScannedCode()
    data class UrlString(val url: String) : ScannedCode()

    data class ProductBarcode(val barcode: String) : ScannedCode()
}
