package offlinepay

/** The rows of the offline payment declaration list. */
sealed class SpacingItemDecoration {
    /** The header row. */
    data class ActivityId(val id: Int) : SpacingItemDecoration()

    /** A text row: a title with its value. */
    data class CategoryId(val title: String?, val value: String?, val hasNext: Boolean) : SpacingItemDecoration()

    /** An image row: a title with the image at [url]. */
    data class PaymentImage(val title: String?, val url: String, val hasNext: Boolean) : SpacingItemDecoration()
}
