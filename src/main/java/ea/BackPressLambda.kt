/*
 * Callback that ignores the dismiss result it receives and sends a back press through the
 * fragment's activity dispatcher.
 */
package ea

import com.torlanix.brivanor.v3.cardmanager.MemberBindCardFragment

class BackPressLambda(
    private val fragment: MemberBindCardFragment
) : (DismissResult?) -> Unit {

    override fun invoke(it: DismissResult?) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
