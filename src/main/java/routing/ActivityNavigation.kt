package routing

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/** Starts an activity of the app. */
class ActivityNavigation(private val intent: Intent) : Navigation {
    override fun navigate(activity: FragmentActivity) {
        activity.startActivity(intent)
    }
}
