/*
 * Immutable display record for one saved credit card.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardBrand

data class CreditCardCode2(val uuid: String, val cardType: CardBrand?, val bank: String, val isDefault: Boolean, val secondHalf: String, val hasInstalmentEntry: Boolean, val isExpired: Boolean) {
    /**
     * Prints every field, including uuid and secondHalf, under the name CreditCardCode.
     */
    override fun toString(): String =
        "CreditCardCode(uuid=$uuid, cardType=$cardType, bank=$bank, isDefault=$isDefault, secondHalf=$secondHalf, hasInstalmentEntry=$hasInstalmentEntry, isExpired=$isExpired)"
}
