/*
 * Confirm handler that reports the chosen item's code to the sheet's optional transfer callback,
 * then dismisses the popup.
 */
package obrevel.list

import com.torlanix.brivanor.v3.cardmanager.pointtransfer.ObreVelBottomSheet
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup

class ConfirmTransferAction(
    private val sheet: ObreVelBottomSheet,
    private val item: ObreVelItemWrapper,
    private val popup: NormalCustomPopup
) : () -> Unit {
    override fun invoke() {
        sheet.onTransferConfirmed?.invoke(item.code)
        popup.dismiss()
    }
}
