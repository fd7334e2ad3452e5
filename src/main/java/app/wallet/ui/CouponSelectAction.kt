/*
 * When invoked, reports SelectionType.Coupon to the supplied selection callback.
 */
package app.wallet.ui

internal class CouponSelectAction(private val onSelected: (SelectionType) -> Unit) : () -> Unit {
    override fun invoke() =
        onSelected(SelectionType.Coupon)
}
