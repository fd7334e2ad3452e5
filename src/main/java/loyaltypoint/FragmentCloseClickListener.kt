/*
 * Finishes the activity that hosts the view's fragment when a dialog button is clicked.
 */
package loyaltypoint

import android.content.DialogInterface

class FragmentCloseClickListener(private val fragment: LoyaltyPointView2) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        fragment.fragment.requireActivity().finish()
    }
}
