package app.route.args

import routeinfo.InfoScope

/** Puts a fragment route's page into the container [containerId] of the activity it starts from. */
class ContainerIdConfig(private val containerId: Int) : (InfoScope) -> Unit {
    override fun invoke(scope: InfoScope) {
        scope.containerId = containerId
    }
}
