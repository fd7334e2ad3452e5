/*
 * Callback that takes no arguments and dismisses the given popup.
 */
package ea

import com.torlanix.brivanor.v3.dialog.NormalCustomPopup

class DismissPopupLambda(
    private val popup: NormalCustomPopup
) : () -> Unit {

    override fun invoke() {
        popup.dismiss()
    }
}
