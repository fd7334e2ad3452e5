package com.torlanix.module.coupon.ui.detail

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import app.ui.clicks.OnClickAdapter
import app.ui.clicks.OnClickRouter
import androidx.compose.ui.unit.dp
import app.session.SessionManager
import com.torlanix.R
import com.torlanix.activity.NyBaseActionBarActivity
import coupon.CouponArgs
import coupon.CouponModule
import coupon.CouponUseComponent
import couponuse.CouponUseModule
import couponuse.CouponUsePresenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import utils.NetworkUtils

/**
 * A coupon's page (route CouponDetailActivity: couponId, shopId and the page it came from): what
 * it is and until when, taking it, and for the member's own coupon using it online or in store and
 * giving it to another member; its history from every state.
 */
class CouponDetailActivity : NyBaseActionBarActivity() {
    private val args = CouponArgs()
    private lateinit var component: CouponUseComponent
    val presenter: CouponUsePresenter get() = component.useServiceProvider.get()!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args.activity = this
        args.couponId = intent.getLongExtra("couponId", 0)
        // The wiring takes no empty input: no store yet, and no token while signed out.
        args.storeId = 0L
        args.token = SessionManager.getInstance().memberToken.orEmpty()
        component = CouponUseComponent(CouponModule.component(), CouponUseModule(), args.activity, args.couponId, args.storeId, args.token)
        setTitle(R.string.coupon_detail_title)
        setContent {
            val coupon = presenter.coupon.value ?: return@setContent
            val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            Column(Modifier.padding(16.dp)) {
                Text(coupon.title)
                Text(coupon.coupon.kind.orEmpty())
                Text(format.format(Date(coupon.startTime * 1000)) + " - " + format.format(Date(coupon.endTime * 1000)))
                val used = coupon.coupon.usedAt
                when {
                    used != null -> Text(stringResource(R.string.coupon_detail_used, used))
                    !coupon.isTaken -> {
                        // A signed-out visitor is asked to log in first.
                        val view = LocalView.current
                        val couponView = presenter.couponView(coupon.coupon)
                        val take = if (NetworkUtils.isLoggedIn()) OnClickRouter(couponView, 2) else OnClickAdapter(couponView, 1)
                        Button(onClick = { take.onClick(view) }) { Text(stringResource(R.string.coupon_detail_take)) }
                    }
                    else -> {
                        Button(onClick = presenter::useOnline) { Text(stringResource(R.string.coupon_detail_use_online)) }
                        Button(onClick = presenter::useOffline) { Text(stringResource(R.string.coupon_detail_use_offline)) }
                        Button(onClick = presenter::transfer) { Text(stringResource(R.string.coupon_detail_transfer)) }
                    }
                }
                Button(onClick = presenter::openHistory) { Text(stringResource(R.string.coupon_detail_history)) }
            }
        }
    }

    /** Shown again each time the page comes back, as after taking the coupon at a store. */
    override fun onResume() {
        super.onResume()
        presenter.load()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }
}
