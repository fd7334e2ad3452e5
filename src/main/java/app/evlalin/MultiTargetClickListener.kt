/*
 * Maps a view click to one of five actions chosen by an integer kind, each casting target to the
 * type that kind expects.
 */
package app.evlalin

import android.view.View
import com.torlanix.brivanor.evlalin.LineBindingEntryDialogFragment
import com.torlanix.brivanor.v3.photoedit.PhotoEditActivity
import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import com.torlanix.module.promotion.ui.v3.detailpage.PromotionDetailInfoActivity
import com.garravio.sdk.wallet.WalletDialogFragment
import walletnav.WalletNavigator

class MultiTargetClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Invokes the dialog's button callback only if one is set.
            0 -> (target as LineBindingEntryDialogFragment).onButtonClickListener?.invoke()
            1 -> (target as PhotoEditActivity).handleResult(PhotoEditActivity.EditResult.Ok)
            2 -> (target as DalriLinFragment).dismiss()
            // Routes through the back dispatcher so registered callbacks run before default back
            // handling.
            3 -> (target as PromotionDetailInfoActivity).onBackPressedDispatcher.onBackPressed()
            else -> {
                // Any kind other than 0 to 3 lands here, so a wrong kind surfaces as
                // ClassCastException.
                val dialog = target as WalletDialogFragment
                dialog.dismiss()
                val activity = dialog.requireActivity()
                // Only when no fragment is left on the back stack
                if (activity.supportFragmentManager.backStackEntryCount <= 0) {
                    WalletNavigator.closeWallet(activity, null, null, 7)
                }
            }
        }
    }
}
