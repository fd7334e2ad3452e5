package controllerscope

/** Handles a file a web page hands over for download. */
fun interface DownloadListener {
    fun onDownload(url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long)
}
