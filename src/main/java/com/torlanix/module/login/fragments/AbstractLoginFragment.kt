package com.torlanix.module.login.fragments

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.nineyirouter.RouteMeta

/** Base of the login flow's pages: the arguments it was opened with go on to the next login page. */
abstract class AbstractLoginFragment : RetrofitActionBarFragment() {
    /** Passes this page's login arguments to [route]. */
    fun applyLoginArgs(route: RouteMeta) {
        val loginArgs = arguments ?: return
        route.withArgs { it.args.putAll(loginArgs) }
    }
}
