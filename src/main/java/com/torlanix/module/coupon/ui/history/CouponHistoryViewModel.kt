package com.torlanix.module.coupon.ui.history

import androidx.lifecycle.ViewModel

/** The coupon history page's state, kept across configuration changes, with the parameters it opened with. */
class CouponHistoryViewModel : ViewModel() {
    var params: Params? = null

    /** The parameters the history page opens with. */
    class Params
}
