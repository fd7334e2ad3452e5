package app.afterlogin

import android.app.Activity
import app.session.SessionManager
import com.torlanix.nineyirouter.TorlanixRouter

/**
 * What follows a login: the session keeps the member's token, then the page the login was asked
 * for opens ([returnPath], a route key), and the login page closes.
 */
class AfterLoginHelper(private val activity: Activity, private val returnPath: String?) {
    fun onLoginSucceeded(token: String) {
        SessionManager.getInstance().memberToken = token
        SessionManager.getInstance().isWaitingForThirdPartyLogin = false
        returnPath?.let { TorlanixRouter.route(it).navigate(activity) }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
