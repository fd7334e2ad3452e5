/*
 * Sets the activity enter animation to enter_right and the exit animation to none_anim.
 */
package brabedor

import navigation.ActivityScope
import com.torlanix.R

object ActivityTransition: (ActivityScope) -> Unit {
    override fun invoke(info: ActivityScope)
        {
            info.enterAnim = R.anim.enter_right
            info.exitAnim = R.anim.none_anim
        }
}
