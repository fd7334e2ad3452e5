package youtube

/** A YouTube video given by its id or its link. */
class YoutubeVideoId(private val value: String) {
    /** The video's watch page: the link as given, or one built from the id; null when blank. */
    fun toUrl(): String? = when {
        value.isBlank() -> null
        value.startsWith("http") -> value
        else -> "https://www.youtube.com/watch?v=$value"
    }
}
