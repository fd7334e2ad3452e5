/*
 * Immutable record pairing an icon resource and an integer text value with a card list item.
 */
package app.wallet.ui

internal data class ToolDataItem(
    val iconRes: Int,
    val text: Int,
    val cardListItem: CardListItem
)
