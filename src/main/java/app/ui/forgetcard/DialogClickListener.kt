/*
 * Handles one click on one of five targets, chosen by the integer kind: closing a verify-code
 * popup or an alert dialog, sending a registration from a login fragment, reporting a picked sort
 * order, or confirming a wallet dialog. Kinds 0 to 3 pick fixed branches, and every other value
 * takes the wallet branch. A target of the wrong type for its kind throws ClassCastException.
 */
package app.ui.forgetcard

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.config.AppConfig
import app.keyboard.KeyboardHelper
import com.torlanix.data.model.login.RegexNumbers
import com.torlanix.brivanor.v2.BrivaNorHelper
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeExpiredPopup
import com.torlanix.module.login.fragments.LoginRegisterFragment
import com.torlanix.search.result.orderv2.OrderBottomSheetDialogFragment
import com.torlanix.search.result.orderv2.OrderRadioButton
import com.garravio.sdk.wallet.WalletCallbackDialog

/** `kind` selects the branch. */
class DialogClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as VerifyCodeExpiredPopup).dismiss()
            1 -> (target as AlertDialog).dismiss()
            2 -> with(target as LoginRegisterFragment) {
                // Hides the keyboard before the password is read. The password is forced non-null
                // below, so a null text throws NullPointerException.
                KeyboardHelper.hide(hostActivity, mEtInputPassword)
                val pwd = mEtInputPassword.text
                val marketingOptions = optionsCheckGroup?.optionsStatus
                // With no options group or status, notification agreement uses the helper's
                // default, and the three partner flags, which share one value, are all null.
                // Missing password rules become 1 to 128.
                mLoginRegisterPresenter.register(
                    countryCode = args.countryCode,
                    areaCode = args.areaCode,
                    cellPhone = args.cellPhone,
                    password = pwd!!,
                    isPhoneVerified = args.isPhoneVerified,
                    agreeNotificationByTorlaNix = marketingOptions?.agreeNotification
                        ?: BrivaNorHelper.isNotificationAgreedByDefault(AppConfig),
                    agreeNotificationByPartnerOfTorlaNix = marketingOptions?.agreePartnerNotification,
                    agreeNotificationByPartnerOfTorlaNixBrand = marketingOptions?.agreePartnerNotification,
                    agreeNotificationByPartnerOfTorlaNixPromotion = marketingOptions?.agreePartnerNotification,
                    isEmailRequired = args.isEmailRequired,
                    passwordLengths = viewModel.passwordRules.value ?: RegexNumbers(1, 128),
                )
            }
            3 -> {
                val fragment = target as OrderBottomSheetDialogFragment
                // The clicked view must be an OrderRadioButton. Its data reaches the listener, if
                // one is set, before the sheet is dismissed.
                fragment.orderSelectListener?.onSelected((v as OrderRadioButton).data)
                fragment.dismiss()
            }
            else -> (target as WalletCallbackDialog).run {
                onConfirm?.invoke(requireActivity())
                dismiss()
            }
        }
    }
}
