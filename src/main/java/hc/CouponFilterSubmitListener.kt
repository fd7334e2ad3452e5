package hc

/** Given the filter the member submitted. */
fun interface CouponFilterSubmitListener {
    fun onSubmit(filter: SelectedCouponFilter)
}
