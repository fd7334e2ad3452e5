/*
 * Callback passed with the Remove operation request that picks and shows the unbind confirmation
 * for one card. It looks up the TransferPoint operation state. If that operation is enabled and
 * the card is transferable, it shows the transfer-and-unbind popup with point, code and title
 * arguments and two listeners. Otherwise it shows a plain confirm popup whose confirm action goes
 * to NormalPopupConfirmLambda.
 */
package ea

import android.os.Bundle
import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import com.torlanix.brivanor.v3.cardmanager.MemberCardItem
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup
import com.torlanix.brivanor.v3.dialog.UnbindAndTransferPointMemberCardPopup
import java.math.BigDecimal
import app.main.R

class UnbindCardConfirmLambda(
    private val fragment: MemberCardManagerFragment,
    private val card: MemberCardItem
) : (MembershipCardOperationSettings.OperationSetting) -> Unit {

    override fun invoke(it: MembershipCardOperationSettings.OperationSetting) {
        // A missing TransferPoint entry yields null, and the check below treats null the same as
        // disabled.
        val operationState = fragment.cardViewModel().findOperation(MembershipCardOperationType.TransferPoint)
        // The transfer-and-unbind popup is shown only when TransferPoint is enabled and the card
        // is transferable. Otherwise a plain confirm popup is shown.
        if (operationState?.enabled == true && card.transferable) {
            // Code and title come from the view model's current card, not from card, and both fall
            // back to empty strings when currentCard() returns null.
            val cardData = fragment.cardViewModel().currentCard()
            // A card with no point value is shown as zero points.
            val point = card.point ?: BigDecimal.ZERO
            val cardCode = cardData?.cardCode ?: ""
            val cardTitle = cardData?.cardTitle ?: ""
            val popup = UnbindAndTransferPointMemberCardPopup()
            val arguments = Bundle().apply {
                // BigDecimal has no typed Bundle setter, so the point is stored with
                // putSerializable.
                putSerializable("arg_point", point)
                putString("arg_card_code", cardCode)
                putString("arg_card_title", cardTitle)
            }
            popup.arguments = arguments
            // Each listener receives the popup so it can dismiss it, and the transfer listener
            // dismisses it right after launching the removal.
            popup.unbindAndTransferListener = UnbindAndTransferListenerLambda(fragment, card, popup)
            popup.unbindListener = UnbindOnlyListenerLambda(fragment, card, popup)
            popup.show(fragment.parentFragmentManager, "UnbindAndTransferPointMemberCardPopup")
        } else {
            val popup =
                NormalCustomPopup.NormalCustomPopupBuilder.create(
                    title = fragment.requireContext().getString(R.string.member_card_manager_unbind_popup_title),
                    confirmStr = fragment.requireContext().getString(R.string.member_card_manager_unbind_popup_confirm_text),
                ).apply {
                    // The built popup is passed into its own listeners, so dismiss and confirm
                    // both act on this same popup.
                    dismissListener = DismissNormalPopupLambda(this)
                    confirmListener = NormalPopupConfirmLambda(fragment, card, this)
                }
            popup.show(fragment.parentFragmentManager, "NormalCustomDialog")
        }
    }
}
