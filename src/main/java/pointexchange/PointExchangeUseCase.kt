/*
 * load and exchange each run one suspending CouponService call as a one-item Flowable through
 * RxComposer, and add the subscription to navigator, which holds it with the page's other
 * disposables. openMyCoupons routes to the coupon main page.
 */
package pointexchange

import androidx.core.os.bundleOf
import app.error.CompositeDisposableHelper
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity
import com.torlanix.module.coupon.service.CouponService
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import com.torlanix.nineyirouter.TorlanixRouter
import common.RxComposer
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking
import q4.CouponMainTabEnum
import routeinfo.RoutingNames

/** The point exchange calls of one exchange list page; their subscriptions go to [navigator]. */
class PointExchangeUseCase(
    private val activity: CouponPointExchangeListActivity,
    private val service: CouponService,
    private val navigator: CompositeDisposableHelper,
) {
    fun load(onNext: (List<PointExchangeCoupon>) -> Unit, onError: (Throwable) -> Unit) =
        subscribe({ service.getPointExchangeCoupons() }, onNext, onError)

    fun exchange(coupon: PointExchangeCoupon, onNext: (PointExchangeCoupon) -> Unit, onError: (Throwable) -> Unit) =
        subscribe({ service.exchangeCoupon(coupon.id) }, onNext, onError)

    /** Opens the member's collected coupons, where an exchanged coupon goes. */
    fun openMyCoupons() {
        val meta = TorlanixRouter.route(RoutingNames.routingCouponMainActivity)
        // The tab is passed by the enum's name, which makes the coupon page open on its collected
        // list.
        meta.addInit { setArgs { bundleOf(CouponMainActivityV2.ARG_TAB to CouponMainTabEnum.CollectedCouponList.name) } }
        meta.navigate(activity)
    }

    private fun <T : Any> subscribe(call: suspend () -> T, onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        // fromCallable runs the call only when subscribed, and runBlocking holds that thread until
        // the suspend call returns; an exception it throws goes to onError.
        navigator.add(RxComposer.compose(Flowable.fromCallable { runBlocking { call() } }, "call").subscribe(onNext, onError))
    }
}
