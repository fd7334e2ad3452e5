/*
 * Turns an ErrorResult into the matching error dialog on the fragment's activity. Null and
 * unlisted results show nothing.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ErrorResult
import com.garravio.sdk.wallet.PayCodeFragment

class WalletErrorDialogHandler(private val fragment: PayCodeFragment) : (ErrorResult?) -> Unit {
    override fun invoke(res: ErrorResult?) {
        // requireActivity throws if the fragment is not attached, so call this only while it is
        // attached.
        when (res) {
            ErrorResult.MethodError -> WalletUi.showErrorDialog(
                fragment.requireActivity(), message = fragment.getString(R.string.dialog_desc_method_error))

            ErrorResult.FeatureError -> WalletUi.showErrorDialog(
                fragment.requireActivity(), message = fragment.getString(R.string.dialog_desc_feature_error))

            // Unlike the message-only cases, this dialog has a title and runs
            // ShowSystemErrorAction on click.
            ErrorResult.QRCodeError -> WalletUi.showErrorDialog(
                fragment.requireActivity(), title = fragment.getString(R.string.dialog_qr_code_error_title),
                message = fragment.getString(R.string.dialog_qr_code_error_desc), onClick = ShowSystemErrorAction)

            ErrorResult.SystemTempError -> WalletUi.showErrorDialog(fragment.requireActivity(), message = fragment.getString(R.string.error_dialog_system_description))

            // Uses the same message as the temporary case, but the click runs
            // SystemFatalErrorAction.
            ErrorResult.SystemFatalError -> WalletUi.showErrorDialog(fragment.requireActivity(), message = fragment.getString(R.string.error_dialog_system_description), onClick = SystemFatalErrorAction)

            // This case goes through the fragment's own showTransactionError instead of WalletUi.
            ErrorResult.TransactionVerifyError -> fragment.showTransactionError(fragment.getString(
                R.string.dialog_transaction_verfiy_error_desc))

            // When clicked, the expired-code dialog runs a StoredValueRefreshAction bound to this
            // fragment.
            ErrorResult.CodeExpired -> WalletUi.showErrorDialog(
                fragment.requireActivity(), title = fragment.getString(R.string.pay_offline_code_expired_title),
                message = fragment.getString(R.string.pay_offline_code_expired_desc), onClick = StoredValueRefreshAction(fragment))

            else -> {}
        }
    }
}
