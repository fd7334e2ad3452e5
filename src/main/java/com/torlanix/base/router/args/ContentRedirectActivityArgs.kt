/*
 * Carries a fragment route name and its optional argument bundle to ContentFragmentHolderActivity
 * under the keys "route" and "args", which fromBundle reads back.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import androidx.navigation.NavArgs
import routeinfo.RouteArgs

/**
 * Opens the fragment route named route in ContentFragmentHolderActivity with args.
 */
data class ContentRedirectActivityArgs(val route: String, val args: Bundle?) : RouteArgs, NavArgs {

    override fun toBundle(): Bundle = Bundle().apply {
        putString("route", route)
        putBundle("args", args)
    }

    /**
     * fromBundle throws IllegalArgumentException when no route string is present, while a missing
     * args bundle simply stays null.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentRedirectActivityArgs =
            ContentRedirectActivityArgs(
                bundle.getString("route") ?: throw IllegalArgumentException("route is missing"),
                bundle.getBundle("args"),
            )
    }
}
