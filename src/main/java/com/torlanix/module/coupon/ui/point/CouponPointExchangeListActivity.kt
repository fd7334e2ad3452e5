/*
 * Lists the coupons loyalty points buy, each with its point price and an exchange button, and
 * shows a dialog for a coupon just exchanged. The view model holds the list, the last error and
 * the last exchanged coupon, and the presenter's load and exchange are handed that view model.
 * Setting exchanged opens the dialog. Closing or confirming the dialog sets it back to null, so
 * the same coupon does not reopen the dialog when the page is recreated and the observer gets the
 * current value again.
 */
package com.torlanix.module.coupon.ui.point

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.error.CompositeDisposableHelper
import com.torlanix.R
import com.torlanix.activity.NyBaseActionBarActivity
import coupon.CouponModule
import coupon.CouponPointArgs
import coupon.CouponPointComponent
import coupon2.GiftCouponDialog
import pointexchange.PointExchangeCoupon

/** The coupons the member's loyalty points buy (route CouponPointExchangeListActivity, from the loyalty point page). */
class CouponPointExchangeListActivity : NyBaseActionBarActivity() {
    private val args = CouponPointArgs()
    private lateinit var component: CouponPointComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args.navigator = CompositeDisposableHelper()
        args.activity = this
        component = CouponPointComponent(CouponModule.component(), args.activity, args.navigator)
        setTitle(R.string.coupon_point_exchange_list_title)
        val viewModel = component.viewModelProvider.get()!!
        val presenter = component.presenterProvider.get()!!
        // A fetch starts only while the list is empty, so a view model that still holds coupons,
        // as one kept across recreation would, is not fetched again; an empty answer is asked for
        // again on the next creation.
        if (viewModel.coupons.value.isEmpty()) presenter.load(viewModel)
        // Null means no pending dialog, so the observer skips it.
        viewModel.exchanged.observe(this) { it?.let(::showExchanged) }
        setContent {
            Column {
                viewModel.error.value?.let { Text(it) }
                LazyColumn {
                    items(viewModel.coupons.value) { coupon ->
                        Row {
                            Column(Modifier.weight(1f)) {
                                Text(coupon.title.orEmpty())
                                Text(stringResource(R.string.coupon_point_exchange_point, coupon.point))
                            }
                            Button(onClick = { presenter.exchange(coupon, viewModel) }) { Text(stringResource(R.string.coupon_point_exchange_button)) }
                        }
                    }
                }
            }
        }
    }

    /** Tells the member the coupon is theirs; confirming opens their collected coupons. */
    private fun showExchanged(coupon: PointExchangeCoupon) {
        val viewModel = component.viewModelProvider.get()!!
        GiftCouponDialog(this, coupon.endTime, coupon.usable, object : GiftCouponDialog.GiftCouponBehavior {
            override val message = getString(R.string.coupon_point_exchange_success, coupon.title.orEmpty())
            // Both ways out of the dialog clear exchanged; otherwise the same coupon's dialog
            // would come back on the next observation.
            override fun dismiss() { viewModel.exchanged.value = null }
            override fun doConfirmNavigation() {
                viewModel.exchanged.value = null
                component.presenterProvider.get()!!.openMyCoupons()
            }
        }).showDialog()
    }

    override fun onDestroy() {
        // Ends the subscriptions gathered in the navigator the component was built with.
        args.navigator.compositeDisposable.dispose()
        super.onDestroy()
    }
}
