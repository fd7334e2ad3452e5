/*
 * Callback that maps each PaymentError to a dialog on the passcode fragment's activity. The
 * no-credit-card case builds a two-button PaymentDialog whose buttons run actions bound to the
 * fragment. The other cases go through showErrorDialog with varying titles, messages and click
 * actions. A null error does nothing.
 */
package app.wallet.ui

import app.login.showSafely
import com.garravio.sdk.wallet.PasscodeEnterFragment
import com.garravio.sdk.wallet.PaymentDialog
import com.garravio.sdk.wallet.PaymentError

internal class PaymentErrorHandler(
    private val fragment: PasscodeEnterFragment
) : (PaymentError?) -> Unit {
    override fun invoke(error: PaymentError?) {
        // error ?: return exits early on null, so the when sees only non-null values.
        when (error ?: return) {
            PaymentError.EmptyCreditCard -> {
                // The positive button runs ShowLoadingAction and the negative button runs
                // ReturnAction; the dialog is shown under the tag "empty.credit.card".
                PaymentDialog().apply {
                    title = fragment.getString(R.string.dialog_no_credit_card_title)
                    description = fragment.getString(R.string.dialog_no_credit_card_desc)

                    positiveText = fragment.getString(R.string.pay_offline_add_credit_card)
                    positiveListener = ShowLoadingAction(fragment)
                    negativeText = fragment.getString(R.string.dialog_return)
                    negativeListener = ReturnAction(fragment)
                }.showSafely(
                    fragment.requireActivity().supportFragmentManager,
                    "empty.credit.card"
                )
            }

            // Omits title and onClick, so showErrorDialog's defaults apply.
            PaymentError.SystemTempError -> {
                fragment.requireActivity().showErrorDialog(
                    message = fragment.getString(R.string.error_dialog_system_description)
                )
            }

            // Same text as SystemTempError, but the button runs SystemFatalErrorAction instead of the
            // default.
            PaymentError.SystemFatalError -> {
                fragment.requireActivity().showErrorDialog(
                    message = fragment.getString(R.string.error_dialog_system_description),
                    onClick = SystemFatalErrorAction
                )
            }

            // Sets a title and routes the button to OfflineRefreshNavigation bound to this
            // fragment.
            PaymentError.CodeExpired -> {
                fragment.requireActivity().showErrorDialog(
                    title = fragment.getString(R.string.pay_offline_code_expired_title),
                    message = fragment.getString(R.string.pay_offline_code_expired_desc),
                    onClick = OfflineRefreshNavigation(fragment)
                )
            }

            // Like SystemTempError, relies on the default title and click action.
            PaymentError.MethodError -> fragment.requireActivity().showErrorDialog(
                message = fragment.getString(R.string.dialog_desc_method_error)
            )

            // Custom title and message, but the default click action.
            PaymentError.QRCodeError -> fragment.requireActivity().showErrorDialog(
                title = fragment.getString(R.string.dialog_qr_code_error_title),
                message = fragment.getString(R.string.dialog_qr_code_error_desc)
            )

        }
    }
}
