/*
 * Stores the search text on the view model, then filters the store list by it.
 */
package com.torlanix.module.coupon.uiv2.take

class FilterKeywordAction(
    private val viewModel: CouponStoreViewModel,
    ) : (String) -> Unit {
    override fun invoke(filter: String) {
        viewModel.keyword = filter
        viewModel.applyFilter(filter)
    }
}
