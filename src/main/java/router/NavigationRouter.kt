package router

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter

/** A route by its key, carrying [args]. */
object NavigationRouter {
    @JvmStatic
    fun create(args: Bundle, key: String): RouteMeta = TorlanixRouter.route(key).also { meta -> meta.addInit { setArgs { args } } }
}
