package com.torlanix.base.router.args

import android.os.Bundle
import routeinfo.RouteArgs

/** Opens the web list of a sale page's add-ons (collection [collectionId]) at [url], the shop's own when empty. */
data class AddOnsExtraPurchaseListWebArgs(val collectionId: String, val url: String) : RouteArgs {
    override fun toBundle(): Bundle = Bundle().apply {
        putString("collectionId", collectionId)
        putString("url", url)
    }
}
