/*
 * Maps a view click to one of four closing or dismissing actions chosen by kind.
 */
package app.evlalin

import android.view.View
import com.torlanix.brivanor.evlalin.LineBindingSuccessPopup
import com.torlanix.navigationpage.multilayer.MultiLayerNavigationFragment
import com.torlanix.utils.ActivityUtils
import com.garravio.sdk.wallet.WalletPromptDialogFragment
import login.LoginFragmentPresenter

class PopupClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as LineBindingSuccessPopup).dismiss()
            1 -> ActivityUtils.finishActivity((target as LoginFragmentPresenter).activity, true)
            // Does nothing when the fragment has no activity.
            2 -> (target as MultiLayerNavigationFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            else -> {
                // Kinds other than 0 to 2 end here, expecting a WalletPromptDialogFragment target.
                val dialog = target as WalletPromptDialogFragment
                // Runs the optional button callback before dismissing; a null callback only
                // dismisses.
                dialog.onButtonClick?.invoke()
                dialog.dismiss()
            }
        }
    }
}
