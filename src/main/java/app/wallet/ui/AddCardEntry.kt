/*
 * Immutable value holder for a card's title, provider and pay type strings.
 */
package app.wallet.ui

data class AddCardEntry(
    val title: String = "",
    val provider: String = "",
    val payType: String = ""
)
