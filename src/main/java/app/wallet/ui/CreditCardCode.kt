/*
 * Carries one card's display fields: id, a brand that may be null, bank, default and expiry flags,
 * and a code split into two halves.
 */
package app.wallet.ui

import androidx.compose.runtime.internal.StabilityInferred
import com.garravio.sdk.wallet.CardBrand

@StabilityInferred(parameters = 1)
data class CreditCardCode(val uuid : String, val cardType : CardBrand?, val bank : String,
                                   val isDefault : Boolean, val firstHalf : String, val secondHalf : String,
                                   val isExpired : Boolean)
