/*
 * Hosts the coupon store chooser screen. onCreate builds a CouponStoreViewModel keyed by the
 * coupon id from the intent extras, starts its load and hooks up the navigation event handler. It
 * then draws the Compose content with the app's bottom tab bar overlaid on top. The action and
 * dispatcher classes reach the view model and lazyHelper through this activity, so viewModel must
 * be assigned before any of them run, since reading an unassigned lateinit property throws.
 */
package com.torlanix.module.coupon.uiv2.take

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.viewinterop.AndroidView
import com.torlanix.views.NyBottomNavigationView
import wallet.ui.PageType
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import chooser.ConstraintLayoutContent
import chooser.ViewModelFactory
import com.torlanix.activity.NyBaseActionBarActivity
import com.torlanix.base.router.args.coupon.CouponStoreChooseActivityArg
import wallet.ui.NavigationHelper
import com.torlanix.R

class CouponStoreChooseActivity : NyBaseActionBarActivity() {

    /**
     * Parsed on first access, which happens in onCreate; IntentExtrasProvider throws if the intent
     * or its extras are missing.
     */
    private val args by NavArgsLazy(CouponStoreChooseActivityArg::class, IntentExtrasProvider(this))
    lateinit var viewModel: CouponStoreViewModel
    private val navigationHelper = NavigationHelper(this)
    /**
     * The helper is created on first use, in onCreate: it registers its result launchers, which a
     * page can only do before it starts.
     */
    val lazyHelper by lazy { navigationHelper.createEventHandler() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the existing instance across configuration changes, so the
        // factory's coupon id only takes effect when the view model is first created.
        viewModel = ViewModelProvider(
            this@CouponStoreChooseActivity,
            ViewModelFactory(args.couponId)
        )[CouponStoreViewModel::class.java]
        viewModel.load()
        lazyHelper?.observe(this)
        setContent {
            // The tab bar's height is passed into the layout content as bottom padding; the bar
            // itself is drawn over the layout by the Box below.
            val bottomPadding =
                dimensionResource(id = R.dimen.bottom_navigation_view_height)
            ConstraintLayout(
                modifier = Modifier.fillMaxSize()
            ) {
                ConstraintLayoutContent(viewModel, this@CouponStoreChooseActivity, bottomPadding)
            }
            // The app's tab bar, whose member tab opens the wallet through the page's event handler.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                AndroidView(factory = { context ->
                    NyBottomNavigationView(context, null).apply {
                        // A new EventDispatcher is built on each click; it forwards
                        // PageType.Wallet to lazyHelper's handle.
                        setOnWalletPageClickListener { EventDispatcher(this@CouponStoreChooseActivity).onEvent(PageType.Wallet) }
                    }
                })
            }
        }
    }
}
