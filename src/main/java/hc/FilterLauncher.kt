package hc

import com.torlanix.data.model.cytero.v2.CouponFilterSetting

/** Opens the coupon filter with [setting]'s choices, [currentFilter] chosen; the submitted one goes to [listener]. */
interface FilterLauncher {
    fun launchFilter(
        selectedFilter: SelectedCouponFilter,
        setting: CouponFilterSetting,
        currentFilter: SelectedCouponFilter,
        listener: CouponFilterSubmitListener,
    )
}
