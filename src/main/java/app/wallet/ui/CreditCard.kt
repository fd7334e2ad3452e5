package app.wallet.ui

/**
 * A saved credit card on the card management page: its bank [name], the masked number in groups
 * ([passwordArray]), the card's [provider] (brand) and whether it is the wallet's default card
 * ([customerSelected], as a set-default call sets it).
 */
data class CreditCard(
    val uuid: String = "",
    val name: String,
    val cardNo: String,
    val userName: String?,
    val isDefault: Boolean,
    val isFDS: Boolean,
    val passwordArray: List<String>,
    val provider: String,
    val isRegistered: Boolean,
    val isExpired: Boolean = false,
    val hasInstallment: Boolean = false,
) {
    val customerSelected: Boolean get() = isDefault

    /** The card with its default flag set or cleared. */
    fun copy(customerSelected: Boolean) = copy(isDefault = customerSelected)
    val title: String get() = name
    val subtitle: String? get() = userName
    val isSelected: Boolean get() = customerSelected
    val features: List<String> get() = passwordArray
    val brand: String get() = provider
}
