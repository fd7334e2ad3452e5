package com.torlanix.base.retrofit

import com.google.gson.JsonParseException

/**
 * A response body that could not be parsed, with the request URL and the body it came with.
 */
class NyJsonSyntaxException(
    val url: String?,
    val body: String?,
    cause: Throwable,
) : JsonParseException(cause)
