/*
 * A plain card record; the no-argument constructor fills blank strings, false and a null tag.
 */
package app.wallet.ui

//hashcode, equals, toString.
data class CreditCardDataItem(
    val bank: String,
    val isDefault: Boolean,
    val tag: String?,
    val cardNumber: String,
    val cardBrand: String
) {
    constructor() : this("", false, null, "", "")
}
