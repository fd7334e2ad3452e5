/*
 * Renders the held CreditCardDataItem through CreditCardItem whenever this object is invoked from
 * a composable.
 */
package app.wallet.ui

import androidx.compose.runtime.Composable
import com.garravio.sdk.wallet.CreditCardItem

class PasscodeEntryContent(private val state: CreditCardDataItem) {

    @Composable
    operator fun invoke() {
        CreditCardItem(state)
    }
}
