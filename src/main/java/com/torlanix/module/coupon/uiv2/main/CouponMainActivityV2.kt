/*
 * Shows the coupon page as a Compose tab row over a horizontal pager with one page per
 * CouponMainTabEnum entry, plus a filter dialog shown while the filter view model holds a request.
 * The list and collected-coupon view models come from Factory, which shares one service between
 * them and builds CouponMainViewModel from those two. On first creation only, the opening tab is
 * read from the intent and the collected coupons start loading. After that, page changes are
 * reported to the tab-selection handler. If shouldRefresh is set, a return to the front calls
 * refresh on the main view model.
 */
package com.torlanix.module.coupon.uiv2.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.torlanix.activity.NyBaseActionBarActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ac.CouponMainViewModel
import com.torlanix.R
import app.error.CompositeDisposableHelper
import com.torlanix.module.coupon.ui.list.CouponListView
import coupon.CouponListArgs
import coupon.CouponListComponent
import coupon.CouponModule
import coupon.CouponRepositoryComponent
import fc.CouponFilterViewModel
import hc.SelectedCouponFilter
import ic.CouponMainUiState
import jc.CouponListViewModel
import kotlinx.coroutines.launch
import mc.MyCouponViewModel
import q4.CouponMainTabEnum

/** The coupon main page: the shop's coupons and the member's collected ones, in tabs, with a filter. */
class CouponMainActivityV2 : NyBaseActionBarActivity() {
    /**
     * Lazy because Factory reads this activity's view models. Asking for couponMainViewModel makes
     * Factory fetch couponListViewModel and myCouponViewModel first, so those two are created
     * through the same provider before it.
     */
    private val factory by lazy { Factory(this) }
    /**
     * Uses the activity's default factory, not Factory, so this view model gets no service from
     * it.
     */
    val filterViewModel: CouponFilterViewModel by lazy { ViewModelProvider(this)[CouponFilterViewModel::class.java] }
    /**
     * The provider keeps one instance per class for this activity. Factory is only asked when none
     * is stored, for example not after a configuration change.
     */
    val couponListViewModel: CouponListViewModel by lazy { ViewModelProvider(this, factory)[CouponListViewModel::class.java] }
    val myCouponViewModel: MyCouponViewModel by lazy { ViewModelProvider(this, factory)[MyCouponViewModel::class.java] }
    val couponMainViewModel: CouponMainViewModel by lazy { ViewModelProvider(this, factory)[CouponMainViewModel::class.java] }

    /**
     * Collects the parts handed to CouponListComponent in onCreate. appConfig is never set here,
     * so its default is passed on.
     */
    private val listArgs = CouponListArgs()
    /** The list's wiring; its presenter opens a coupon's page. */
    lateinit var listComponent: CouponListComponent

    /** Set once a tab has loaded; the page then reloads its tab when it comes back to the front. */
    var shouldRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listArgs.activity = this
        listArgs.navigator = CompositeDisposableHelper()
        listArgs.listArgs = CouponListView.Params()
        listArgs.isOnlyShowOnlineCoupon = false
        // Must follow the four assignments above, because the component is built from the fields
        // they set.
        listComponent = CouponListComponent(CouponModule.component(), listArgs.activity, listArgs.isOnlyShowOnlineCoupon, listArgs.navigator, listArgs.listArgs, listArgs.appConfig)
        // Only on first creation: after recreation the retained view models already hold the
        // opening tab and the loaded data.
        if (savedInstanceState == null) {
            // A missing extra leaves the tab null. valueOf throws IllegalArgumentException for any
            // name that is not an enum constant.
            couponMainViewModel.initialTab.value = intent.getStringExtra(ARG_TAB)?.let(CouponMainTabEnum::valueOf)
            // The callback passed to load copies the overdue count into the main view model.
            myCouponViewModel.load { couponMainViewModel.onceAccessCountOverdue.value = myCouponViewModel.overdueCount }
        }
        setContent {
            val pagerState = rememberPagerState(pageCount = TabCountLambda)
            val scope = rememberCoroutineScope()
            // Rebuilt on each recomposition from the current opening tab.
            val uiState = CouponMainUiState(couponMainViewModel.initialTab.value)
            val tabSelected = TabSelectedLambda(this)
            // Keyed on the current page, so the effect reruns for the first page and after every
            // swipe or tab tap. Pages map to tabs by entry index, which agrees with tab.page only
            // while each tab's page equals its ordinal.
            LaunchedEffect(pagerState.currentPage) { tabSelected(CouponMainTabEnum.entries[pagerState.currentPage]) }
            Column {
                TabRow(selectedTabIndex = pagerState.currentPage) {
                    CouponMainTabEnum.entries.forEach { tab ->
                        Tab(
                            selected = pagerState.currentPage == tab.page,
                            onClick = { scope.launch { pagerState.animateScrollToPage(tab.page) } },
                            text = { Text(stringResource(if (tab == CouponMainTabEnum.CouponList) R.string.coupon_main_tab_list else R.string.coupon_main_tab_collected)) },
                        )
                    }
                }
                // The CouponList page shows the shop's coupons, and every other page shows the
                // collected ones.
                HorizontalPager(state = pagerState) { page ->
                    if (page == CouponMainTabEnum.CouponList.page) CouponMainContentLambda(this@CouponMainActivityV2, uiState, scope, pagerState)()
                    else MyCouponContentLambda(this@CouponMainActivityV2, uiState, scope, pagerState)()
                }
            }
            FragmentManagerLambda(this, scope, pagerState)()
            filterViewModel.request.value?.let { request ->
                AlertDialog(
                    onDismissRequest = filterViewModel::dismiss,
                    confirmButton = {},
                    text = {
                        Column {
                            // "All" submits a SelectedCouponFilter built with no arguments.
                            Text(stringResource(R.string.coupon_main_filter_all), Modifier.clickable { filterViewModel.submit(SelectedCouponFilter()) })
                            // Each kind the request's setting offers submits a filter holding just
                            // that kind.
                            request.setting.kinds.forEach { kind ->
                                Text(kind, Modifier.clickable { filterViewModel.submit(SelectedCouponFilter(setOf(kind))) })
                            }
                        }
                    },
                )
            }
        }
    }

    /**
     * Disposes the navigator's subscriptions before the base class tears down.
     */
    override fun onDestroy() {
        listArgs.navigator.compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * onRestart only follows onStop, so the first start never refreshes.
     */
    override fun onRestart() {
        super.onRestart()
        if (shouldRefresh) couponMainViewModel.refresh()
    }

    /**
     * One Factory per activity, so the two list view models share its single lazily built service.
     */
    private class Factory(private val activity: CouponMainActivityV2) : ViewModelProvider.Factory {
        /** A CouponService of the coupon wiring, which the app's start set up (coupon.CouponModule). */
        private val service by lazy { CouponRepositoryComponent(CouponModule.component()).repository.getService() }
        /**
         * The when picks by class and casts the result to T. Any class not matched below gets a
         * CouponMainViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            CouponListViewModel::class.java -> CouponListViewModel(service)
            MyCouponViewModel::class.java -> MyCouponViewModel(service)
            else -> CouponMainViewModel(activity.couponListViewModel, activity.myCouponViewModel)
        } as T
    }

    companion object {
        /** The tab (a CouponMainTabEnum name) the page opens on. */
        const val ARG_TAB = "tab"
    }
}
