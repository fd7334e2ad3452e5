/*
 * Click handlers for the member-card manager's popups, each holding the fragment, card and popup
 * it acts on. Both removal handlers launch RemoveMemberCardCoroutine in the card view model's
 * scope without moving points, then dismiss their popup at once, so the popup closes before the
 * removal finishes. TransferPointConfirmLambda builds and shows a confirmation popup. Its confirm
 * asks the view model to transfer the card's points, and its dismiss uses
 * DismissNormalPopupLambda.
 */
package ea

import androidx.lifecycle.viewModelScope
import app.main.R
import com.torlanix.brivanor.v3.cardmanager.MemberCardItem
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup
import com.torlanix.brivanor.v3.dialog.UnbindAndTransferPointMemberCardPopup
import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import java.math.BigDecimal
import kotlinx.coroutines.launch

/** Removes the card without moving its points, then closes the popup. */
class UnbindOnlyListenerLambda(
    private val fragment: MemberCardManagerFragment,
    private val card: MemberCardItem,
    private val popup: UnbindAndTransferPointMemberCardPopup,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.cardViewModel()
        // The removal runs in viewModelScope, so it belongs to the view model rather than the
        // popup, and dismissing on the next line does not stop it; the false first argument means
        // its errors are not logged.
        viewModel.viewModelScope.launch { RemoveMemberCardCoroutine(false, viewModel, card, transferPoint = false)() }
        popup.dismiss()
    }
}

/** Confirms removing a card whose points can't move, then closes the popup. */
class NormalPopupConfirmLambda(
    private val fragment: MemberCardManagerFragment,
    private val card: MemberCardItem,
    private val popup: NormalCustomPopup,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.cardViewModel()
        viewModel.viewModelScope.launch { RemoveMemberCardCoroutine(false, viewModel, card, transferPoint = false)() }
        popup.dismiss()
    }
}

/** Closes the popup. */
class DismissNormalPopupLambda(private val popup: NormalCustomPopup) : () -> Unit {
    override fun invoke() {
        popup.dismiss()
    }
}

/** Asks before moving the card's points to the default card, and moves them on confirm. */
class TransferPointConfirmLambda(
    private val fragment: MemberCardManagerFragment,
    private val card: MemberCardItem,
) : (MembershipCardOperationSettings.OperationSetting) -> Unit {
    override fun invoke(setting: MembershipCardOperationSettings.OperationSetting) {
        val context = fragment.requireContext()
        // A card with no point balance shows 0, and with no current card the default card code in
        // the message is left empty.
        val popup = NormalCustomPopup.NormalCustomPopupBuilder.create(
            title = context.getString(R.string.member_card_manager_transfer_point_popup_title),
            message = context.getString(
                R.string.member_card_manager_transfer_point_popup_message,
                card.cardTitle, card.cardCode, (card.point ?: BigDecimal.ZERO).toPlainString(), fragment.cardViewModel().currentCard()?.cardCode ?: "",
            ),
        )
        popup.dismissListener = DismissNormalPopupLambda(popup)
        popup.confirmListener = {
            fragment.cardViewModel().transferPoint(card)
            popup.dismiss()
        }
        popup.show(fragment.parentFragmentManager, "NormalCustomDialog")
    }
}
