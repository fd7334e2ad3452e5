package app.referee.link

import imageutil.toFullUrl

object ImageUrlUtils {
    /** True for null and for the empty string. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** The picture URL made absolute: a path gets the shop's domain, "//host/p.jpg" gets https. */
    @JvmStatic
    fun getFullUrl(url: String): String = url.toFullUrl()
}

