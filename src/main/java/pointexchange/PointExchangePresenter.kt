package pointexchange

import com.torlanix.module.coupon.ui.point.CouponPointExchangeViewModel

/** Loads the exchange list into a page's view model and exchanges its coupons. */
class PointExchangePresenter(private val useCase: PointExchangeUseCase) {
    fun load(viewModel: CouponPointExchangeViewModel) {
        useCase.load({ viewModel.coupons.value = it; viewModel.error.value = null }, { viewModel.error.value = it.message })
    }

    /** On success the list is loaded again, as the member's points have changed. */
    fun exchange(coupon: PointExchangeCoupon, viewModel: CouponPointExchangeViewModel) {
        useCase.exchange(coupon, { viewModel.exchanged.value = it; load(viewModel) }, { viewModel.error.value = it.message })
    }

    fun openMyCoupons() = useCase.openMyCoupons()
}
