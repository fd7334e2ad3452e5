/*
 * Bundles a pay type, an index and a list of switch items into one value with data-class equality.
 */
package app.wallet.ui

import androidx.compose.runtime.internal.StabilityInferred
import com.garravio.sdk.wallet.data.paytype.PayType

@StabilityInferred(parameters = 0)
data class CardSwitchDialogData(val type : PayType, val currentIndex : Int, val list : List<SwitchItem<*>>)
