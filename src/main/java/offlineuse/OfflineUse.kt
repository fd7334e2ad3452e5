package offlineuse

import android.content.Context
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseDisplayData
import provider.InstanceProvider

/** Where the offline coupon use reads from, on the app's context. */
class OfflineUseDataSource(val context: Context)

/** The offline coupon use's repository, on the app's context. */
class OfflineUseRepository(val context: Context)

/** Uses a coupon offline: the page's info and display data (null when left out), its data source and repository. */
class CouponOfflineUseCase(
    val info: InstanceProvider<CouponOfflineUseActivityInfo>,
    val displayData: InstanceProvider<CouponOfflineUseDisplayData?>,
    val dataSource: InstanceProvider<OfflineUseDataSource>,
    val repository: InstanceProvider<OfflineUseRepository>,
)
