/*
 * Implements FilterLauncher by forwarding each request to the filter view model, so the collected
 * coupon page opens the same filter flow as the list page.
 */
package com.torlanix.module.coupon.uiv2.main

import com.torlanix.data.model.cytero.v2.CouponFilterSetting
import fc.CouponFilterViewModel
import hc.CouponFilterSubmitListener
import hc.FilterLauncher
import hc.SelectedCouponFilter

/**
 * Same shape as [FilterLaunchAdapter], used by [MyCouponContentLambda].
 *
 * - Replaces a Compose-time method reference `filterViewModel::launchFilter`.
 */
internal class MyCouponFilterLaunchAdapter(
    val filterViewModel: CouponFilterViewModel,
) : FilterLauncher {
    override fun launchFilter(
        selectedFilter: SelectedCouponFilter,
        setting: CouponFilterSetting,
        currentFilter: SelectedCouponFilter,
        listener: CouponFilterSubmitListener,
    ) {
        // Arguments pass through unchanged and in the same order; nothing is returned or checked
        // here.
        filterViewModel.launchFilter(
            selectedFilter,
            setting,
            currentFilter,
            listener,
        )
    }
}
