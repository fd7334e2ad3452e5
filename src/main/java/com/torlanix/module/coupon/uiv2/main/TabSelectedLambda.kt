package com.torlanix.module.coupon.uiv2.main

import q4.CouponMainTabEnum

/**
 * Handles a tab selection: stores the selected page, resets it unless the
 * page's view model is already initialized, then refreshes.
 */
internal class TabSelectedLambda(
    val activity: CouponMainActivityV2,
) : (CouponMainTabEnum) -> Unit {
    override fun invoke(tab: CouponMainTabEnum) {
        val viewModel = activity.couponMainViewModel
        viewModel.selectedPage = tab
        // Any tab other than these two counts as not initialized, so it always takes the reset
        // path.
        val refreshed = when (tab) {
            CouponMainTabEnum.CouponList -> viewModel.couponListViewModel.isInitialized
            CouponMainTabEnum.CollectedCouponList -> viewModel.myCouponViewModel.isInitialized
            else -> false
        }
        if (refreshed) {
            viewModel.refresh()
        } else {
            // Only this branch resets. Refresh runs in both branches.
            viewModel.resetPage()
            viewModel.refresh()
        }
        activity.shouldRefresh = true
    }
}
