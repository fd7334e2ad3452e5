package chooser

import routeinfo.InfoScope

/** Opens a navigation route as a side bar: it slides in from the left over the store choice. */
object NavRouteProvider : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.enterAnim = android.R.anim.slide_in_left
        info.exitAnim = android.R.anim.fade_out
    }
}
