package ac

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import jc.CouponListViewModel
import mc.MyCouponViewModel
import q4.CouponMainTabEnum

/** The coupon main page: its tabs' lists, the selected tab, and how many collected coupons are overdue. */
class CouponMainViewModel(val couponListViewModel: CouponListViewModel, val myCouponViewModel: MyCouponViewModel) : ViewModel() {
    var selectedPage = CouponMainTabEnum.CouponList
    val onceAccessCountOverdue = mutableStateOf(0)
    /** The tab the page opens on, until its first page has shown. */
    val initialTab = mutableStateOf<CouponMainTabEnum?>(null)

    /** Loads the selected tab's list; the collected list also counts its overdue coupons. */
    fun refresh() {
        when (selectedPage) {
            CouponMainTabEnum.CouponList -> couponListViewModel.load()
            CouponMainTabEnum.CollectedCouponList -> myCouponViewModel.load { onceAccessCountOverdue.value = myCouponViewModel.overdueCount }
        }
    }

    /** Starts the selected tab's list over. */
    fun resetPage() {
        when (selectedPage) {
            CouponMainTabEnum.CouponList -> couponListViewModel.reset()
            CouponMainTabEnum.CollectedCouponList -> myCouponViewModel.reset()
        }
    }

    fun resetInitState() {
        initialTab.value = null
    }
}
