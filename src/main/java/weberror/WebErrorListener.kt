package weberror

/** Told when a web page itself (not one of its resources) fails to load. */
fun interface WebErrorListener {
    fun onWebError(url: String, errorCode: Int, description: String)
}
