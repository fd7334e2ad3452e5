/*
 * Lets code holding only a no-argument function reset the main view model's init state.
 */
package com.torlanix.module.coupon.uiv2.main

import ac.CouponMainViewModel

/**
 * Bound reference to [ac.CouponMainViewModel.resetInitState].
 */
internal class ResetInitStateReference(
    private val receiver: CouponMainViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.resetInitState()
    }
}
