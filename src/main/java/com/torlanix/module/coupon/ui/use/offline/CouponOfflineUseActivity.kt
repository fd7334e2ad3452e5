/*
 * Shows the in-store code of the member's coupon and, once the store has used it, when that
 * happened. The coupon id and an optional title come in through the intent that intent() builds.
 * The component's query use case is watched from creation until destruction, and each code it
 * gives replaces the one shown. The title shows at once; the code lines appear only after the
 * first code arrives.
 */
package com.torlanix.module.coupon.ui.use.offline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.error.ErrorHandler
import com.torlanix.R
import com.torlanix.activity.NyBaseActionBarActivity
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseDisplayData
import coupon.CouponModule
import coupon.CouponOfflineUseComponent
import coupon.CouponUseArgs
import io.reactivex.disposables.Disposable
import offlineuse.OfflineUseCode

/** Using the member's coupon in store: the code the cashier scans, until the store has used it. */
class CouponOfflineUseActivity : NyBaseActionBarActivity() {
    private val args = CouponUseArgs()
    private val code = mutableStateOf<OfflineUseCode?>(null)
    private var watching: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id reads as 0.
        args.activityInfo = CouponOfflineUseActivityInfo(intent.getLongExtra(ARG_COUPON_ID, 0))
        // Without a title, displayData stays null and the title line is left out.
        args.displayData = intent.getStringExtra(ARG_TITLE)?.let(::CouponOfflineUseDisplayData)
        val component = CouponOfflineUseComponent(CouponModule.component(), args.activityInfo, args.displayData)
        setTitle(R.string.coupon_detail_use_offline)
        // An error goes to ErrorHandler and ends the watch; the last code shown stays on screen.
        watching = component.queryUseCase.watch().subscribe({ code.value = it }, ErrorHandler::handleError)
        setContent {
            Column(Modifier.padding(16.dp)) {
                args.displayData?.let { Text(it.title) }
                // return@Column leaves out only the rest of the column, so the title still shows.
                val shown = code.value ?: return@Column
                Text(stringResource(R.string.coupon_offline_code, shown.code))
                shown.usedAt?.let { Text(stringResource(R.string.coupon_detail_used, it)) }
            }
        }
    }

    override fun onDestroy() {
        // Null when onCreate did not reach the subscribe.
        watching?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val ARG_COUPON_ID = "couponId"
        private const val ARG_TITLE = "title"

        /**
         * Fills the page's private argument keys; a null title is stored as a null extra and read
         * back as null.
         */
        fun intent(context: Context, couponId: Long, title: String?): Intent =
            Intent(context, CouponOfflineUseActivity::class.java).putExtra(ARG_COUPON_ID, couponId).putExtra(ARG_TITLE, title)
    }
}
