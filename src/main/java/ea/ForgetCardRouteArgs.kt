package ea

import routeinfo.InfoScope

/** The forgotten-card page's arguments: where it was opened from. */
object ForgetCardRouteArgs : (InfoScope) -> Unit {
    override fun invoke(scope: InfoScope) {
        scope.args.putString("from", "MemberBindCard")
    }
}
