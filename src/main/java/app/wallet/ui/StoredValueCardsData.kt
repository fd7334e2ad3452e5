/*
 * Card list plus selected index, defaulting to an empty list and index 0.
 */
package app.wallet.ui

data class StoredValueCardsData (
    val list: List<StoredValueCard> = listOf(),
    val selectedIndex: Int = 0
)
