package datetime

/** A product's date (selling start, listing start), in milliseconds since the epoch. */
data class ProductDateTime(val timeMillis: Long)
