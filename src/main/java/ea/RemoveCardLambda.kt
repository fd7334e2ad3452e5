/*
 * Card callback for the remove action. It requests the Remove operation from the view model and
 * passes an UnbindCardConfirmLambda bound to this card.
 */
package ea

import com.torlanix.data.model.brivanor.MembershipCardOperationType
import com.torlanix.brivanor.v3.cardmanager.MemberCardItem
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment

class RemoveCardLambda(
    private val fragment: MemberCardManagerFragment
) : (MemberCardItem) -> Unit {

    override fun invoke(card: MemberCardItem) {
        fragment.cardViewModel().requestOperation(MembershipCardOperationType.Remove, UnbindCardConfirmLambda(fragment, card))
    }
}
