/*
 * Hides the keyboard for the fragment's view, then finishes the fragment's context if that context
 * is an Activity.
 */
package dalrilin

import android.app.Activity
import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import app.referee.link.KeyboardUtils

internal class TransferFinishAction(
    private val fragment: DalriLinFragment
) : () -> Unit {

    override fun invoke() {
        KeyboardUtils.hideKeyboard(fragment.requireContext(), fragment.requireView())
        (fragment.requireContext() as? Activity)?.finish()
    }
}
