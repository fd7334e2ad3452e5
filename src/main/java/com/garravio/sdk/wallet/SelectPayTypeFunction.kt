/*
 * Function object that passes a chosen pay type to the view model's onPayTypeSelected.
 */
package com.garravio.sdk.wallet

import com.garravio.sdk.wallet.data.paytype.PayType

private class SelectPayTypeFunction(
    receiver: PayOfflineViewModel,
) : (PayType) -> Unit {

    private val viewModel = receiver

    override fun invoke(payType: PayType) {
        viewModel.onPayTypeSelected(payType)
    }
}
