/*
 * Forwards page events to the activity's lazily created event handler; the safe call does nothing
 * if the handler is null.
 */
package com.torlanix.module.coupon.uiv2.take

import wallet.ui.EventListener2
import wallet.ui.PageType

class EventDispatcher(private val activity: CouponStoreChooseActivity): EventListener2 {
    override fun onEvent(it: PageType) {
        activity.lazyHelper?.handle(it)
    }
}
