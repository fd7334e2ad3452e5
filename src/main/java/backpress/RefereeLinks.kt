/*
 * Registers on the activity's back-press dispatcher, for its lifetime, an
 * EnhancedBackPressedCallback built from the activity and handler.
 */
package backpress

import androidx.activity.ComponentActivity
import com.torlanix.base.backpressed.EnhancedBackPressedCallback

object RefereeLinks {
    @JvmStatic
    fun register(activity: ComponentActivity, handler: (EnhancedBackPressedCallback) -> Unit) {
        activity.onBackPressedDispatcher.addCallback(activity, EnhancedBackPressedCallback(activity, handler))
    }
}
