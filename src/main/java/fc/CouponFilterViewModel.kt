package fc

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.torlanix.data.model.cytero.v2.CouponFilterSetting
import hc.CouponFilterSubmitListener
import hc.SelectedCouponFilter

/** The open coupon filter, if any: its choices, the chosen filter and who gets the submitted one. */
class CouponFilterViewModel : ViewModel() {
    class Request(val setting: CouponFilterSetting, val current: SelectedCouponFilter, val listener: CouponFilterSubmitListener)

    val request = mutableStateOf<Request?>(null)

    fun launchFilter(selectedFilter: SelectedCouponFilter, setting: CouponFilterSetting, currentFilter: SelectedCouponFilter, listener: CouponFilterSubmitListener) {
        request.value = Request(setting, selectedFilter.takeIf { it.kinds.isNotEmpty() } ?: currentFilter, listener)
    }

    /** Closes the filter, handing [filter] to its listener. */
    fun submit(filter: SelectedCouponFilter) {
        val open = request.value ?: return
        request.value = null
        open.listener.onSubmit(filter)
    }

    fun dismiss() {
        request.value = null
    }
}
