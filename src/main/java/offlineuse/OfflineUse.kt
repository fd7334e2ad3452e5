package offlineuse

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseDisplayData
import coupon.CouponModule
import coupon.CouponRepositoryComponent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import provider.InstanceProvider
import java.util.concurrent.TimeUnit

/** The code a store's cashier scans to use a coupon in store, and the store it was used at once scanned. */
class OfflineUseCode(@SerializedName("Code") val code: String, @SerializedName("UsedAt") val usedAt: String?)

/** Where the offline coupon use reads from, on the app's context: the shop's in-store codes. */
class OfflineUseDataSource(val context: Context) {
    fun code(couponId: Long): Flowable<OfflineUseCode> = CouponRepositoryComponent(CouponModule.component()).repository.getService().offlineUseCode(couponId)
}

/** The offline coupon use's repository, on the app's context. */
class OfflineUseRepository(val context: Context)

/** Uses a coupon offline: the page's info and display data (null when left out), its data source and repository. */
class CouponOfflineUseCase(
    val info: InstanceProvider<CouponOfflineUseActivityInfo>,
    val displayData: InstanceProvider<CouponOfflineUseDisplayData?>,
    val dataSource: InstanceProvider<OfflineUseDataSource>,
    val repository: InstanceProvider<OfflineUseRepository>,
) {
    /** The coupon's in-store code, asked again every [POLL_SECONDS] until a store has used it. */
    fun watch(): Flowable<OfflineUseCode> =
        Flowable.interval(0, POLL_SECONDS, TimeUnit.SECONDS, Schedulers.io()).onBackpressureDrop()
            .concatMap { dataSource.get()!!.code(info.get()!!.couponId).observeOn(Schedulers.io()) }
            .takeUntil { it.usedAt != null }
            .observeOn(AndroidSchedulers.mainThread())

    companion object {
        const val POLL_SECONDS = 2L
    }
}
