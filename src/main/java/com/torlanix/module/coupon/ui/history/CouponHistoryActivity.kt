/*
 * Shows a coupon's history as one dated line per record. The page builds its history wiring from
 * the intent's coupon id and takes the view model from that wiring. It starts the load with its
 * own disposable holder, then draws the view model's records. The holder's subscriptions end when
 * the page is destroyed.
 */
package com.torlanix.module.coupon.ui.history

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.error.CompositeDisposableHelper
import com.torlanix.R
import com.torlanix.activity.NyBaseActionBarActivity
import coupon.CouponHistoryArgs
import coupon.CouponHistoryComponent
import coupon.CouponModule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** What happened to a coupon (taken, given, used), oldest first. */
class CouponHistoryActivity : NyBaseActionBarActivity() {
    private val args = CouponHistoryArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args.activity = this
        args.navigator = CompositeDisposableHelper()
        // A missing coupon id reads as 0.
        args.historyArgs = CouponHistoryViewModel.Params(intent.getLongExtra(ARG_COUPON_ID, 0))
        val viewModel = CouponHistoryComponent(CouponModule.component(), args.activity, args.navigator, args.historyArgs).viewModelProvider.get()!!
        setTitle(R.string.coupon_detail_history)
        // This runs on every creation, including after a configuration change; its subscription
        // goes into the navigator so onDestroy can end it.
        viewModel.load(args.navigator)
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        setContent {
            Column(Modifier.padding(16.dp)) {
                // time is already epoch millis, so unlike the other coupon pages it is not
                // multiplied by 1000. Reading records.value here redraws the column when load
                // replaces the list; an empty list draws nothing.
                viewModel.records.value.forEach { Text(format.format(Date(it.time)) + "  " + it.action) }
            }
        }
    }

    override fun onDestroy() {
        args.navigator.compositeDisposable.dispose()
        super.onDestroy()
    }

    companion object {
        const val ARG_COUPON_ID = "couponId"
    }
}
