package com.torlanix.base.router.args

import android.os.Bundle
import routeinfo.RouteArgs

/** Opens the trades history web page at url. */
data class TradesHistoryWebFragmentArgs(val tradesHistoryUrl: String) : RouteArgs {
    override fun toBundle(): Bundle = Bundle().apply { putString("tradesHistoryUrl", tradesHistoryUrl) }
}
