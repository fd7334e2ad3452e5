/*
 * Opens the side bar route from the given activity: it fetches the route meta, configures it with
 * NavRouteProvider, then navigates.
 */
package com.torlanix.module.coupon.uiv2.take

import chooser.NavRouteProvider
import com.torlanix.nineyirouter.RouteMeta
import routes.RouteManager

class NavToSideBarAction(private val activity: CouponStoreChooseActivity) : () -> Unit {
    override fun invoke() {
        val meta: RouteMeta = RouteManager.sideBarRoute()
        meta.config(NavRouteProvider)
        meta.navigate(activity, null)
    }
}
