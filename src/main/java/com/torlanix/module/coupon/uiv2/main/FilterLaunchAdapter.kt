package com.torlanix.module.coupon.uiv2.main

import com.torlanix.data.model.cytero.v2.CouponFilterSetting
import fc.CouponFilterViewModel
import hc.CouponFilterSubmitListener
import hc.FilterLauncher
import hc.SelectedCouponFilter

/**
 * Explicit adapter wrapping [fc.CouponFilterViewModel.launchFilter] so it
 * can be passed as an [hc.FilterLauncher] param.
 *
 * - Replaces a Compose-time method reference `filterViewModel::launchFilter`.
 */
internal class FilterLaunchAdapter(
    val filterViewModel: CouponFilterViewModel,
) : FilterLauncher {
    override fun launchFilter(
        selectedFilter: SelectedCouponFilter,
        setting: CouponFilterSetting,
        currentFilter: SelectedCouponFilter,
        listener: CouponFilterSubmitListener,
    ) {
        // Arguments pass through in the same order. selectedFilter and currentFilter share a type,
        // so swapping them would still compile.
        filterViewModel.launchFilter(
            selectedFilter,
            setting,
            currentFilter,
            listener,
        )
    }
}
