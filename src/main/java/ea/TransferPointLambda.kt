/*
 * Card callback for the transfer-point action. It requests the TransferPoint operation from the
 * view model with a TransferPointConfirmLambda bound to this fragment and card.
 */
package ea

import com.torlanix.data.model.brivanor.MembershipCardOperationType
import com.torlanix.brivanor.v3.cardmanager.MemberCardItem
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment

class TransferPointLambda(
    private val fragment: MemberCardManagerFragment
) : (MemberCardItem) -> Unit {

    override fun invoke(wrapper: MemberCardItem) {
        fragment.cardViewModel().requestOperation(MembershipCardOperationType.TransferPoint, TransferPointConfirmLambda(fragment, wrapper))
    }

}
