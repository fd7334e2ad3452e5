package app.referee.link

object ImageUrlUtils {
    /** True for null and for the empty string. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
