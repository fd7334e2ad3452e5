package data

/** One option chip of a SKU property (a size, a colour): its text and how it shows. */
data class SkuOption(
    val text: String,
    val selected: Boolean,
    val enabled: Boolean,
    val visible: Boolean,
)
