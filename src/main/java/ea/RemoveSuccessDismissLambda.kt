/*
 * Callback that first asks the card view model to reload and then dismisses the success popup.
 */
package ea

import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment
import com.torlanix.brivanor.v3.dialog.MemberCardOperationSuccessPopup

class RemoveSuccessDismissLambda(
    private val fragment: MemberCardManagerFragment,
    private val popup: MemberCardOperationSuccessPopup
) : () -> Unit {

    override fun invoke() {
        fragment.cardViewModel().reload()
        popup.dismiss()
    }

}
