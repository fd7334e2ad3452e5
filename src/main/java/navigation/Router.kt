package navigation

import com.torlanix.nineyirouter.TorlanixRouter

/** A module's routes. */
interface Router {
    fun registerRoutes(router: TorlanixRouter)
}
