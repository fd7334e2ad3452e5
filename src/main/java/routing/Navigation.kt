package routing

import androidx.fragment.app.FragmentActivity

/** Somewhere the app can go from an activity. */
interface Navigation {
    fun navigate(activity: FragmentActivity)
}
