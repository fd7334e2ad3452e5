package com.garravio.sdk.wallet

/** One instalment option of a credit card on the confirm-to-pay page, as it is shown. */
data class CouponStoreUiState(val displayText: String)
