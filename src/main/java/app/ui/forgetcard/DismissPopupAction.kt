/*
 * Closes the popup when run. Only if the loyalty point manager reports success does it then
 * refresh the forget-card fragment's view model.
 */
package app.ui.forgetcard

import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetMemberCardFragment
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup

class DismissPopupAction(
    val loyaltyPointManager: LoyaltyPointManager,
    val popup: NormalCustomPopup,
    val fragment: ForgetMemberCardFragment
) : () -> Unit {

    override fun invoke() {
        if (loyaltyPointManager.isSuccess) {
            popup.dismiss()
            fragment.viewModel.refresh()
        } else {
            popup.dismiss()
        }
    }

}
