/*
 * Dispatches a click to one of six actions chosen by mode: opening the member card manager,
 * retaking a photo, submitting typed coupon input, running a callback, scrolling a navigation page
 * back to the top, or requesting an SMS code. Each branch casts the untyped target, so callers
 * must pair mode and target exactly.
 */
package app.selrinor

import android.view.View
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.router.args.MemberCardManagerActivityArgs
import com.torlanix.brivanor.barcode.membarcode.SelriNorDialogFragment
import com.torlanix.brivanor.v3.photoedit.PhotoEditActivity
import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import com.torlanix.navigationpage.NavigationPageFragment
import com.garravio.sdk.wallet.SmsCodeWallet
import routing.route
import app.wallet.ui.UseCaseViewModel

/**
 * Target type depends on mode: 0 bar code dialog, 1 PhotoEditActivity, 2 DalriLinFragment, 3
 * a no-argument function, 4 NavigationPageFragment, else SmsCodeWallet. A mismatch throws
 * ClassCastException.
 */
internal class MultiActionClickListener(
    private val target: Any,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val fragment = target as SelriNorDialogFragment
                // The member card visibility setting is read at click time and carried in the
                // route arguments.
                val isShown = AppConfigHelper.isMemberCardShown()
                MemberCardManagerActivityArgs(isShown).route().navigate(fragment.context, null)
            }
            1 -> {
                (target as PhotoEditActivity).handleAction(PhotoEditActivity.Action.Retake)
            }
            2 -> {
                val fragment = target as DalriLinFragment
                // Submits whatever the input view holds at the moment of the click.
                fragment.viewBinding.submit(fragment.inputView.currentInput)
            }
            3 -> {
                (target as Function0<*>).invoke()
            }
            4 -> {
                val fragment = target as NavigationPageFragment
                // The scroll animates to the first item, while the scroll-to-top button is hidden
                // at once: its alpha is zeroed and its visibility set to GONE (8).
                fragment.viewBinding.recyclerView.smoothScrollToPosition(0)
                fragment.viewBinding.scrollTopButton.setImageAlpha(0)
                fragment.viewBinding.scrollTopButton.setVisibility(8)
                // The flag is set immediately, before the smooth scroll has finished.
                fragment.scrolledToTop = true
            }
            else -> {
                val smsWallet = target as SmsCodeWallet
                smsWallet.viewModel.sendSmsCode()
            }
        }
    }
}
