package routing

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.torlanix.R

/**
 * Shows fragment in containerId. A navigation resolved from a class name gets its fragment from
 * prepare().
 */
class FragmentNavigation(
    private val fragmentClassName: String? = null,
    private val arguments: Bundle? = null,
) : Navigation {

    enum class TransitionMode {
        /** Replace the shown fragment. */
        Replace,

        /** Empty the back stack, then replace. */
        PopStackAndReplace,
    }

    var fragment: Fragment? = null

    /** The holder activities' content frame unless set. */
    @IdRes
    var containerId: Int = R.id.content_frame

    var mode = TransitionMode.Replace

    fun prepare() {
        if (fragment == null && fragmentClassName != null) {
            fragment = Class.forName(fragmentClassName).getDeclaredConstructor().newInstance() as Fragment
            fragment!!.arguments = arguments
        }
    }

    override fun navigate(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        if (mode == TransitionMode.PopStackAndReplace) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        manager.beginTransaction().replace(containerId, fragment!!).commit()
    }
}
