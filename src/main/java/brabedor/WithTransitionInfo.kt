/*
 * Applies ActivityTransition's animations to the activity that a route opens.
 */
package brabedor

import routing.InfoScope

object WithTransitionInfo: (InfoScope) -> Unit {
    override fun invoke(info: InfoScope)
        {
            info.activity(ActivityTransition)
        }
}
