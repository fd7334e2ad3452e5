package main

import android.app.Activity
import com.torlanix.base.router.args.ContentRedirectActivityArgs
import navargs.NavArgsLazy
import routeinfo.InfoScope

/**
 * Hands the redirected route the arguments the holder activity was given for it. The route's
 * fragment goes into the holder's own frame, so no intent flags are passed on.
 */
class FragmentRouteCallback(
    private val args: NavArgsLazy<ContentRedirectActivityArgs>,
    private val activity: Activity,
) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        args.value.args?.let { bundle -> info.setArgs { bundle } }
    }
}
