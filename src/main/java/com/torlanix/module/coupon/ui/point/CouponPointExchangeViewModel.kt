package com.torlanix.module.coupon.ui.point

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pointexchange.PointExchangeCoupon

/** The exchange list page's state: the coupons points buy, the last one exchanged, and the last error. */
class CouponPointExchangeViewModel : ViewModel() {
    val coupons = mutableStateOf<List<PointExchangeCoupon>>(emptyList())
    val exchanged = MutableLiveData<PointExchangeCoupon?>()
    val error = mutableStateOf<String?>(null)
}
