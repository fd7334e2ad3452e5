package mc

import androidx.lifecycle.LifecycleOwner
import hc.FilterLauncher
import q4.CouponMainTabEnum

/** What the collected coupons tab shows and does: its list, its filter and turning to a tab. */
class MyCouponContent(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: MyCouponViewModel,
    val launchFilter: FilterLauncher,
    val selectPage: (CouponMainTabEnum) -> Unit,
)
