package q4

/**
 * The coupon main page's tabs, each with the pager page it shows.
 */
enum class CouponMainTabEnum(val page: Int) {
    CouponList(0),
    CollectedCouponList(1),
}
