package app.referee.link

/** Text checks for the URLs and labels the app shows. */
object ImageUrlUtils {
    /** True for null or "". */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
