package wallet.ui

/** A wallet result link (host = page type, query = its arguments) and how to open it. */
data class SdkResult(val url: String?, val animated: Boolean, val clearBackStack: Boolean)
