/*
 * Popup callback that only dismisses the popup it was given.
 */
package obrevel.list

import com.torlanix.brivanor.v3.dialog.NormalCustomPopup

class DismissPopupAction(
    private val popup: NormalCustomPopup
) : () -> Unit {
    override fun invoke() {
        popup.dismiss()
    }
}
