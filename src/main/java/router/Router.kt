package router

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter

/** Routes by name, with their arguments as a bundle. */
object Router {
    fun createRoute(routeName: String, arguments: Bundle): RouteMeta =
        TorlanixRouter.route(routeName).also { meta ->
            meta.addInit { setArgs { arguments } }
        }

    /** The arguments of a promotion / category product list: the category to show. */
    fun telreMexArgs(categoryId: Int): Bundle = Bundle().apply {
        putInt("categoryId", categoryId)
    }
}
