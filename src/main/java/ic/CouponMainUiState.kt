package ic

import q4.CouponMainTabEnum

/** The coupon main page: the tab it opened on, until its first page has shown. */
data class CouponMainUiState(val initialTab: CouponMainTabEnum? = null)
