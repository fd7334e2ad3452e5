package app.wallet.ui

/**
 * As a data class, equality and hashing compare all three fields.
 */
internal data class ToolDataItem(
    val drawableInt: Int,
    val titleId: Int,
    val type: CardListItem
)
