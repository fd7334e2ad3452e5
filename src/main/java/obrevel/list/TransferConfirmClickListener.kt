/*
 * Handles the transfer confirm button by taking the selected card from the list and building a
 * confirmation popup. The popup message combines the sheet's online card name and code, the
 * formatted transfer points, and the selected code. Dismiss and confirm actions are attached
 * before the popup is shown.
 */
package obrevel.list

import android.os.Build
import android.view.View
import com.torlanix.brivanor.v3.cardmanager.pointtransfer.ObreVelBottomSheet
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup
import java.math.BigDecimal
import app.referee.link.PointFormatter
import com.torlanix.R

class TransferConfirmClickListener(
    private val bottomSheet: ObreVelBottomSheet,
    private val listAdapter: ObreVelAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        // first throws NoSuchElementException when no item is selected, so this click needs an
        // existing selection.
        val selected = listAdapter.items.first { it.isSelected }
        val ngPopup = generatePopupFrom(selected)
        ngPopup.onDismiss = DismissPopupAction(ngPopup)
        // Confirming reports the selected code to the sheet, then closes the popup.
        ngPopup.onConfirm = ConfirmTransferAction(bottomSheet, selected, ngPopup)
        ngPopup.show(bottomSheet.requireActivity().supportFragmentManager, "NormalCustomDialog")
    }

    private fun generatePopupFrom(selected: ObreVelItemWrapper): NormalCustomPopup {
        return NormalCustomPopup.NormalCustomPopupBuilder.build(
            title = bottomSheet.requireContext().getString(R.string.member_card_manager_transfer_point_popup_title),
            message = String.format(
                bottomSheet.requireContext().getString(R.string.member_card_manager_transfer_point_popup_message),
                bottomSheet.arguments?.getString("arg_online_card_name", "") ?: "",
                bottomSheet.arguments?.getString("arg_online_card_code", "") ?: "",
                PointFormatter.format(readTransferPoint()),
                selected.code
            ),
        )
    }

    // The typed getSerializable overload only exists from API 33 on.
    @Suppress("DEPRECATION")
    private fun readTransferPoint(): BigDecimal {
        return if (Build.VERSION.SDK_INT >= 33) {
            bottomSheet.arguments?.getSerializable("arg_transfer_point", BigDecimal::class.java) ?: BigDecimal.ZERO
        } else {
            // A value of another type becomes null through as? and falls back to zero, the same as
            // a missing argument.
            bottomSheet.arguments?.getSerializable("arg_transfer_point") as? BigDecimal ?: BigDecimal.ZERO
        }
    }
}
