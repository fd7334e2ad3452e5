package coupon

/** Rules on a coupon's kind and period. */
object CouponKindUtils {
    /** The kind of the coupons given on the app's first download. */
    const val KIND_FIRST_DOWNLOAD = "FirstDownload"

    @JvmStatic
    fun isPromotionKind(kind: String?): Boolean = kind == KIND_FIRST_DOWNLOAD

    /** Whether now lies within start..end (unix seconds, both ends included). */
    @JvmStatic
    fun isDateValid(start: Long, end: Long): Boolean = System.currentTimeMillis() / 1000 in start..end
}
