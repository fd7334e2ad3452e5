/*
 * Turns a tab choice on the collected coupon page into a pager scroll.
 */
package com.torlanix.module.coupon.uiv2.main

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q4.CouponMainTabEnum

/**
 * Same shape as [SelectPageReference], used by [MyCouponContentLambda].
 */
internal class MyCouponSelectPageReference(
    val pagerState: PagerState,
    val scope: CoroutineScope,
) : (CouponMainTabEnum) -> Unit {
    override fun invoke(tab: CouponMainTabEnum) {
        // The scroll suspends, so it runs in its own coroutine and invoke does not wait for it to
        // finish.
        scope.launch { pagerState.animateScrollToPage(tab.page) }
    }
}
