package forcelogout

import android.content.DialogInterface
import app.forcelogout.VersionHelper
import app.route.destinations.RouteBuilders

/** Confirming a forced logout: the member is signed out and the login page opens. */
class ForceLogoutClickListener(private val versionHelper: VersionHelper) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        versionHelper.accountManager.logout()
        RouteBuilders.loginRoute().navigate(versionHelper.context)
    }
}
