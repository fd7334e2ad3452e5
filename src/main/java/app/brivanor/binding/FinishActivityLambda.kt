/*
 * Callable with no arguments: finishes the held activity first, then tells ActivityUtils about the
 * finished activity.
 */
package app.brivanor.binding

import androidx.fragment.app.FragmentActivity
import com.torlanix.utils.ActivityUtils

class FinishActivityLambda(val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
        ActivityUtils.onActivityFinished(activity)
    }
}
