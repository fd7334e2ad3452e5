package com.torlanix.base.router.args

import android.os.Bundle
import routeinfo.RouteArgs

/** Opens MainActivity, with the link it opens (null for none). */
data class MainActivityArgs(val url: String?) : RouteArgs {
    override fun toBundle(): Bundle = Bundle().apply {
        putString("com.torlanix.welcomepageactivity.url", url)
    }
}
