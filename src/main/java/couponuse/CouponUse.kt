package couponuse

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import api.coroutines.ApiException
import app.dialog.AlertDialogs
import app.error.ErrorHandler
import com.torlanix.data.model.php.PhpCoupon
import com.torlanix.module.coupon.service.CouponRepository
import com.torlanix.module.coupon.service.CouponService
import com.torlanix.module.coupon.ui.history.CouponHistoryActivity
import com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseActivity
import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import coupon.CouponKindUtils
import couponview.LoginRepository
import domain.CouponAnalytics
import io.reactivex.disposables.CompositeDisposable
import model.CouponViewData

/** The coupon use page's module, which its host and presenter factories belong to. */
class CouponUseModule

/** The activity a coupon is used in, with the coupon analytics and the member's token. */
class CouponUseHost(val activity: Activity, val analytics: CouponAnalytics, val token: String?) {
    /** The shop's answer to an action; a refusal shows the shop's message, any other error goes to the error handler. */
    fun show(result: Any?) {
        when (result) {
            is String -> AlertDialogs.showMessage(activity, result, null)
            is ApiException -> AlertDialogs.showMessage(activity, result.message, null)
            is Throwable -> ErrorHandler.handleError(result)
        }
    }
}

/**
 * Uses one coupon (of one store, when given) in its host: shows it, takes it, uses it online or
 * in store, shows its history and gives it to another member.
 */
class CouponUsePresenter(
    val host: CouponUseHost,
    val context: Context,
    val repository: CouponRepository,
    val couponId: Long?,
    val storeId: Long?,
    val token: String?,
    val service: CouponService,
) : LoginRepository.Listener {
    /** The coupon as the page shows it; null until loaded. */
    val coupon = mutableStateOf<CouponViewData?>(null)
    private val disposables = CompositeDisposable()

    fun load() {
        disposables.add(service.couponView(couponId!!).subscribe({ coupon.value = it }, host::show))
    }

    /** The shown coupon as its take control hands it on (app.ui.clicks.OnClickRouter, OnClickAdapter). */
    fun couponView(shown: PhpCoupon) = LoginRepository(host.activity, shown, this)

    /** Takes [coupon] at once, as the take control does for a coupon with no store to choose. */
    override fun onTakeCoupon(coupon: PhpCoupon) {
        disposables.add(service.takeCoupon(coupon.id).subscribe({
            // The first-download coupon is offered once: taking it marks it picked.
            if (CouponKindUtils.isPromotionKind(coupon.kind)) repository.localStore.markFirstDownloadPicked()
            host.show(it)
            load()
        }, host::show))
    }

    fun useOnline() {
        disposables.add(service.useCoupon(couponId!!).subscribe({ host.show(it); load() }, host::show))
    }

    /** Opens the in-store use of the coupon, showing what this page shows. */
    fun useOffline() {
        val shown = coupon.value ?: return
        host.activity.startActivity(CouponOfflineUseActivity.intent(host.activity, shown.id, shown.title))
    }

    fun openHistory() {
        host.activity.startActivity(Intent(host.activity, CouponHistoryActivity::class.java).putExtra(CouponHistoryActivity.ARG_COUPON_ID, couponId))
    }

    /** Opens the transfer to another member's phone number; the page shows the coupon again once it closes. */
    fun transfer() {
        DalriLinFragment.newInstance(couponId!!).also { it.finishAction = ::load }
            .show((host.activity as FragmentActivity).supportFragmentManager, "transfer")
    }

    fun dispose() = disposables.dispose()
}
