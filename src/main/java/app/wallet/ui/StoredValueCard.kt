package app.wallet.ui

/** A stored-value card as the wallet screens show it: its picture, number and balance text. */
data class StoredValueCard(
    val cardId: String?,
    val imageUrl: String?,
    val cardNumber: String,
    val amount: String,
    val name: String = "",
) {
    val uuid: String? get() = cardId
}
