/*
 * Composes the coupon list page: each run wraps the activity's view models, pager and scope in
 * callback objects, bundles them into a CouponListContent and renders CouponListScreen with it,
 * the shared UI state and the overdue value.
 */
package com.torlanix.module.coupon.uiv2.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ic.CouponMainUiState
import jc.CouponListContent
import kc.CouponListScreen
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the coupon list page.
 */
internal class CouponMainContentLambda(
    val activity: CouponMainActivityV2,
    val uiState: CouponMainUiState,
    val scope: CoroutineScope,
    val pagerState: PagerState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier.fillMaxSize()
        // Filter requests from the list reach the activity's shared filter view model.
        val filterLauncher = FilterLaunchAdapter(activity.filterViewModel)
        // Tab switches asked for by the list scroll this pager in the given scope.
        val selectPage = SelectPageReference(pagerState, scope)
        val resetInitState = ResetInitStateReference(activity.couponMainViewModel)
        val content = CouponListContent(
            lifecycleOwner = activity,
            viewModel = activity.couponListViewModel,
            launchFilter = filterLauncher,
            selectPage = selectPage,
            resetInitState = resetInitState,
        )
        // The overdue value is read here, so the screen gets its current value rather than the
        // holder.
        CouponListScreen(
            modifier = modifier,
            content = content,
            onceAccessCountOverdue = activity.couponMainViewModel.onceAccessCountOverdue.value,
            uiState = uiState,
        )
    }
}
