/*
 * Asks the user to confirm the first checked store by setting checkState to a DoubleCheckState
 * with that store's name; if no store is checked, nothing happens.
 */
package com.torlanix.module.coupon.uiv2.take

class SubmitCheckAction(
    private val viewModel: CouponStoreViewModel,
    ) : () -> Unit {
    override fun invoke() {
        viewModel.storeInfos.find { it.checked }?.let {
            viewModel.checkState.value = CouponStoreUiState.DoubleCheckState(it.storeName)
        }
    }
}
