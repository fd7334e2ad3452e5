package app.util

import imageutil.toFullUrl

/** A picture URL of the shop made absolute. */
fun String.formatImageUrl(): String = toFullUrl()
