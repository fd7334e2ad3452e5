package com.garravio.sdk.wallet

/** One instalment option of a credit card on the confirm-to-pay page (its displayText shown). */
typealias CouponStoreUiState = AllowInstalmentInfo

typealias Instalment = AllowInstalmentInfo
