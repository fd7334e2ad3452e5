/*
 * Toggles the tapped store and unchecks every store with a different id, then replaces the list
 * and reapplies the current keyword filter to it.
 */
package com.torlanix.module.coupon.uiv2.take

import com.torlanix.module.coupon.uiv2.take.compose.CouponStoreInfo

class SelectStoreAction(
    private val viewModel: CouponStoreViewModel,
) : (CouponStoreInfo) -> Unit {

    override fun invoke(storeInfo: CouponStoreInfo) {
        val newStoreInfos = mutableListOf<CouponStoreInfo>()
        viewModel.storeInfos.forEach { store ->
            if (storeInfo.id == store.id) {
                // Tapping a checked store unchecks it; for example, checked true becomes false.
                // checkedState mirrors the new value.
                val isSelected = store.checked.not()
                viewModel.checkedState.value = isSelected
                newStoreInfos.add(store.copy(checked = isSelected))
            } else {
                newStoreInfos.add(store.copy(checked = false))
            }
        }
        viewModel.storeInfos = newStoreInfos
        viewModel.applyFilter(viewModel.keyword)
    }
}
