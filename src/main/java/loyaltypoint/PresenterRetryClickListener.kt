/*
 * Reruns the full loyalty point load, not as pull-to-refresh, when a dialog button is clicked.
 */
package loyaltypoint

import android.content.DialogInterface

class PresenterRetryClickListener(private val fragment: LoyaltyPointView2) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        fragment.presenter.loadLoyaltyPoints(false)
    }
}
