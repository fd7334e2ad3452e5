/*
 * Listener for the unbind-and-transfer popup that starts RemoveMemberCardCoroutine for the card
 * and then dismisses the popup.
 */
package ea

import androidx.lifecycle.viewModelScope
import com.torlanix.brivanor.v3.cardmanager.MemberCardItem
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment
import com.torlanix.brivanor.v3.dialog.UnbindAndTransferPointMemberCardPopup
import kotlinx.coroutines.launch

class UnbindAndTransferListenerLambda(
    private val fragment: MemberCardManagerFragment,
    private val card: MemberCardItem,
    private val popup: UnbindAndTransferPointMemberCardPopup
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.cardViewModel()
        // launch returns at once, so the popup is dismissed before the removal finishes, and the
        // removal keeps running in viewModelScope afterwards.
        viewModel.viewModelScope.launch { RemoveMemberCardCoroutine(false, viewModel, card)() }
        popup.dismiss()
    }
}
