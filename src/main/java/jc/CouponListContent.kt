package jc

import androidx.lifecycle.LifecycleOwner
import hc.FilterLauncher
import q4.CouponMainTabEnum

/** What the coupon list tab shows and does: its list, its filter, turning to a tab, and ending the opening state. */
class CouponListContent(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: CouponListViewModel,
    val launchFilter: FilterLauncher,
    val selectPage: (CouponMainTabEnum) -> Unit,
    val resetInitState: () -> Unit,
)
