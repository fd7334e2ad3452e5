package com.torlanix.base.router.args

import android.os.Bundle
import routeinfo.RouteArgs

/** Opens the web page [url] as the page named [type]. */
data class WebActivityArgs(val type: String, val url: String) : RouteArgs {
    override fun toBundle(): Bundle = Bundle().apply {
        putString("type", type)
        putString("url", url)
    }
}
