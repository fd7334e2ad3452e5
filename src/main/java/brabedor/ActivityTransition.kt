package brabedor

import navigation.ActivityScope
import resources.AnimResources

/**
 * Sets enter_right as the enter animation and none_anim as the exit animation.
 */
object ActivityTransition: (ActivityScope) -> Unit {
    override fun invoke(info: ActivityScope)
        {
            info.enterAnim = AnimResources.enter_right
            info.exitAnim = AnimResources.none_anim
        }
}
