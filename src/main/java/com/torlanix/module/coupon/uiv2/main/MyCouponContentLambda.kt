/*
 * Composes the collected coupon page the same way as the list page: callbacks for filtering and
 * page switching are built each run, bundled with the my-coupon view model into a MyCouponContent
 * and rendered by MyCouponScreen.
 */
package com.torlanix.module.coupon.uiv2.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ic.CouponMainUiState
import kotlinx.coroutines.CoroutineScope
import mc.MyCouponContent
import nc.MyCouponScreen

/**
 * Content of the collected coupon page.
 */
internal class MyCouponContentLambda(
    val activity: CouponMainActivityV2,
    val uiState: CouponMainUiState,
    val scope: CoroutineScope,
    val pagerState: PagerState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier.fillMaxSize()
        val filterLauncher = MyCouponFilterLaunchAdapter(activity.filterViewModel)
        // Unlike the list page, no init-reset callback is passed here.
        val selectPage = MyCouponSelectPageReference(pagerState, scope)
        val content = MyCouponContent(
            lifecycleOwner = activity,
            viewModel = activity.myCouponViewModel,
            launchFilter = filterLauncher,
            selectPage = selectPage,
        )
        // Shares the main view model's overdue value with the list page.
        MyCouponScreen(
            modifier = modifier,
            content = content,
            onceAccessCountOverdue = activity.couponMainViewModel.onceAccessCountOverdue.value,
            uiState = uiState,
        )
    }
}
