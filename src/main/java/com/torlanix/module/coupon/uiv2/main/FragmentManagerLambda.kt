/*
 * Composes PageSelectEffect on the activity's fragment manager, so each tab it reports scrolls the
 * pager to that tab's page within the given scope.
 */
package com.torlanix.module.coupon.uiv2.main

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import cc.PageSelectEffect
import kotlinx.coroutines.CoroutineScope

internal class FragmentManagerLambda(
    val activity: CouponMainActivityV2,
    val scope: CoroutineScope,
    val pagerState: PagerState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PageSelectEffect(
            fragmentManager = activity.supportFragmentManager,
            callback = PageSelectCallback(pagerState, scope),
        )
    }
}
