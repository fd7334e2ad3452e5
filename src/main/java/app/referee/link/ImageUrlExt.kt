package app.referee.link

import imageutil.toFullUrl

/** A picture URL of the shop as the cards load it: made absolute. */
fun String.toImageUrl(): String = toFullUrl()
