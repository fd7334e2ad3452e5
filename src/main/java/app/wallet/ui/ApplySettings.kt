/*
 * Copies the stored-value limits and deposit options from non-null WalletSettings into the
 * stored-value view model's state. Null settings leave the state untouched. Each amount becomes a
 * StoredValueOption that pairs currency-formatted text with the raw value.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardType
import com.garravio.sdk.wallet.WalletSettings
import com.garravio.sdk.wallet.WalletUtils
import com.garravio.sdk.wallet.WalletViewModel3

class ApplySettings(private val viewModel: WalletViewModel3) : (WalletSettings?) -> Unit {
    override fun invoke(settings: WalletSettings?) {
        if (settings != null) {
                val vm = viewModel.storedValueViewModel
                val storedValuesSettings = settings.storedValuesSetting
                
                // Falls back to defaultState when the live value is null; the !! throws if both
                // are null.
                val currentState = (vm.state.value ?: vm.defaultState)!!
                
                // The currency is resolved once and then used to format every amount below.
                val currency = CardType.fromCode(storedValuesSettings.currency)
                // The online state is only updated when it is already present
                val fee1 = currentState.onlineState?.let { onlineState ->
                    val upperOption = storedValuesSettings.depositUpperLimit
                    // Deposit options keep the order of depositOptions. For each option, the
                    // formatted text and the raw amount come from the same value.
                    onlineState.copy(currency = currency, upperLimit = StoredValueOption(WalletUtils.formatCurrency(upperOption, currency), upperOption), lowerLimit = StoredValueOption(WalletUtils.formatCurrency(storedValuesSettings.depositLowerLimit, currency), storedValuesSettings.depositLowerLimit), totalLimit = StoredValueOption(WalletUtils.formatCurrency(storedValuesSettings.depositTotalLimit, currency), storedValuesSettings.depositTotalLimit), options = storedValuesSettings.depositOptions.map { StoredValueOption(WalletUtils.formatCurrency(it, currency), it) })
                }
                
                // The state is written back even when onlineState was null, so that case just
                // stores a copy with a null onlineState.
                vm.state.value = currentState.copy(onlineState = fee1)
        }
    }
}
