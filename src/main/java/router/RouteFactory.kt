package router

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter

/** Routes by router key, carrying a ready bundle of arguments. */
object RouteFactory {
    @JvmStatic
    fun create(args: Bundle, name: String): RouteMeta =
        TorlanixRouter.route(name).also { meta -> meta.addInit { this.args.putAll(args) } }
}
