/*
 * Scrolls the pager to a tab's page for the coupon list page.
 */
package com.torlanix.module.coupon.uiv2.main

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q4.CouponMainTabEnum

internal class SelectPageReference(
    val pagerState: PagerState,
    val scope: CoroutineScope,
) : (CouponMainTabEnum) -> Unit {
    override fun invoke(tab: CouponMainTabEnum) {
        // Launched in scope, so cancelling that scope also stops the animation.
        scope.launch { pagerState.animateScrollToPage(tab.page) }
    }
}
