package com.torlanix.module.coupon.uiv2.main

import androidx.compose.foundation.pager.PagerState
import cc.PageSelectListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q4.CouponMainTabEnum

/**
 * - Replaces a Compose-time scoped function expression
 *   `{ tab -> scope.launch { pagerState.animateScrollToPage(tab.page) } }`
 *   used as the `callback` parameter of [cc.PageSelectEffect].
 */
internal class PageSelectCallback(
    val pagerState: PagerState,
    val scope: CoroutineScope,
) : PageSelectListener {
    override fun selectPage(tab: CouponMainTabEnum) {
        // Each call starts its own coroutine in scope and returns without waiting for the scroll.
        scope.launch { pagerState.animateScrollToPage(tab.page) }
    }
}
