package app.afterlogin

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.error.ErrorHandler
import app.login.log
import app.session.SessionManager
import com.torlanix.nineyirouter.TorlanixRouter
import kotlinx.coroutines.launch

/**
 * What follows a login: the session keeps the member's token and learns the member, then the
 * page the login was asked for opens ([returnPath], a route key), and the login page closes.
 */
class AfterLoginHelper(private val activity: Activity, private val returnPath: String?) {
    fun onLoginSucceeded(token: String) {
        (activity as LifecycleOwner).lifecycleScope.launch {
            try {
                SessionManager.getInstance().signIn(token)
            } catch (t: Exception) {
                ErrorHandler.log(t)
            }
            returnPath?.let { TorlanixRouter.route(it).navigate(activity) }
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
