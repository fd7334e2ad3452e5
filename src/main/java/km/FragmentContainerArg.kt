package km

import routeinfo.InfoScope

/** Puts a fragment route's page into the container [containerId] of the activity it starts from. */
class FragmentContainerArg(private val containerId: Int) : (InfoScope) -> Unit {
    override fun invoke(scope: InfoScope) {
        scope.containerId = containerId
    }
}
