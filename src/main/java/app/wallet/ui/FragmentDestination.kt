package app.wallet.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A wallet screen to open: where, what, with which arguments and back-stack mode. -1 marks an
 * animation left to the default.
 */
class FragmentDestination(
    val contentViewId: Int,
    val fragment: Fragment,
    val bundle: Bundle,
    val navMode: NavMode,
    val popStackName: String? = null,
    val animation: Animation = Animation(),
) {
    class Animation(val enter: Int = -1, val exit: Int = -1, val popEnter: Int = -1, val popExit: Int = -1)
}
