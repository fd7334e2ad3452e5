package com.torlanix.module.coupon.uiv2.take

/** What the store choice asks of the user next; IdleState asks nothing. */
sealed class CouponStoreUiState {
    object IdleState : CouponStoreUiState()

    /** Confirm taking the coupon at [storeName]. */
    data class DoubleCheckState(val storeName: String) : CouponStoreUiState()

    /** The shop's answer when the coupon could not be taken. */
    data class ShowDialogState(val message: String) : CouponStoreUiState()

    /** The stores could not be loaded or the request did not go through. */
    data class ErrorState(val message: String) : CouponStoreUiState()

    /** The coupon [couponId] was taken; use it now or later. */
    data class SuccessDialogState(val message: String, val couponId: Long) : CouponStoreUiState()
}
