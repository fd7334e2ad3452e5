package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Replaces whatever is in containerId with fragment, without adding to the back stack.
 */
class FragmentReplacer {
    @JvmField
    var fragment: Fragment? = null

    @JvmField
    @IdRes
    var containerId: Int = 0

    fun commit(activity: FragmentActivity) {
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment!!)
            .commit()
    }
}
