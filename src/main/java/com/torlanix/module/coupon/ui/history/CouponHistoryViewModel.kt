package com.torlanix.module.coupon.ui.history

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.error.CompositeDisposableHelper
import app.error.ErrorHandler
import com.google.gson.annotations.SerializedName
import coupon.CouponModule
import coupon.CouponRepositoryComponent

/** One thing that happened to a coupon: when (epoch millis) and what. */
class CouponHistoryRecord(@SerializedName("Time") val time: Long, @SerializedName("Action") val action: String)

/** The coupon history page's state, kept across configuration changes, with the parameters it opened with. */
class CouponHistoryViewModel : ViewModel() {
    var params: Params? = null
    val records = mutableStateOf<List<CouponHistoryRecord>>(emptyList())

    /** Loads the coupon's history, the subscription kept by the page's [navigator]. */
    fun load(navigator: CompositeDisposableHelper) {
        val service = CouponRepositoryComponent(CouponModule.component()).repository.getService()
        navigator.add(service.history(params!!.couponId).subscribe({ records.value = it }, ErrorHandler::handleError))
    }

    /** The parameters the history page opens with: the coupon. */
    class Params(val couponId: Long)
}
