package model

/** Where a recommendation row sits in a product list: its first row and the rows between repeats; -1 when unset. */
data class EmbeddedInfo(
    val embeddedFirstRow: Int,
    val embeddedInterval: Int,
)
