package hc

/** The coupon kinds a list is narrowed to; none narrows nothing. */
data class SelectedCouponFilter(val kinds: Set<String> = emptySet()) {
    fun accepts(kind: String?): Boolean = kinds.isEmpty() || kind in kinds
}
