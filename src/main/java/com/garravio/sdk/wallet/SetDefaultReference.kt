package com.garravio.sdk.wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl
import wallet.CreditCardManageItemData

/**
 * Bound reference whose receiver is the view model passed in.
 */
class SetDefaultReference(viewModel: CreditCardManageViewModel) : FunctionReferenceImpl(
    1,
    viewModel, CreditCardManageViewModel::class.java, "setDefault",
    "setDefault(Lcom/garravio/sdk/wallet/creditcard/CreditCardManageItemData;)V", 0
),
    Function1<CreditCardManageItemData, Unit> {
    override operator fun invoke(p0: CreditCardManageItemData) {
        val owner = this.receiver as CreditCardManageViewModel
        // Calls made while isSettingDefault is true are dropped. This class never clears the flag,
        // so the update must reset it for later calls to run.
        if (!owner.isSettingDefault) {
            owner.isSettingDefault = true
            owner.viewModelScope.launch {
                owner.updateDefault(p0)
            }
        }
    }
}
