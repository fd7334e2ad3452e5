/*
 * One click listener serving several screens. The type code picks how target is cast and what
 * happens, so a mismatched pair throws ClassCastException on click.
 */
package app.ui

import android.os.Bundle
import android.view.View
import com.torlanix.base.views.custom.NyBottomSheetDialog
import com.torlanix.brivanor.evlalin.LineBindingSuccessPopup
import com.torlanix.utils.ActivityUtils
import com.torlanix.web.PrivacyFragment
import com.garravio.sdk.wallet.v8_2
import login.LoginFragmentPresenter

class ClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // 0 closes a bottom sheet, 1 dismisses a popup, 2 navigates to the privacy page from
            // the presenter's activity, and 3 runs a plain lambda.
            0 -> (target as NyBottomSheetDialog).close()
            1 -> (target as LineBindingSuccessPopup).dismiss()
            2 -> {
                val presenter = (target as LoginFragmentPresenter)
                ActivityUtils.createRoute(PrivacyFragment::class.java, Bundle()).navigate(presenter.activity)
            }
            3 -> (target as () -> Unit).invoke()
            else -> {
                // Any other code invokes the dialog's nullable k if set, then dismisses the
                // dialog.
                val dialog = target as v8_2
                dialog.k?.invoke()
                dialog.dismiss()
            }
        }
    }
}
