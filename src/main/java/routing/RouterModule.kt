package routing

import modules.Module
import navigation.Router

/** A module that owns routes: its router registers them once the module is set up. */
interface RouterModule : Module {
    fun createRouter(): Router
}
