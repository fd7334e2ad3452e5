/*
 * Turns the view model's current UI state into a one-off dialog. Depending on the state, this is a
 * confirmation prompt naming the chosen store, a plain message, an error message, or a success
 * dialog offering to use the coupon now or later. run reads the state once, shows the matching
 * dialog and, unless the state was idle, sets checkState back to IdleState afterwards.
 */
package com.torlanix.module.coupon.uiv2.take

import androidx.appcompat.app.AlertDialog
import chooser.DoubleCheckAction
import chooser.ShowAlertAction
import chooser.ShowErrorAction
import app.dialog.AlertDialogs
import com.torlanix.R

class ResultEventCoroutine(private val activity: CouponStoreChooseActivity) {

    suspend fun run() {
        val viewModel = activity.viewModel
        // One snapshot drives both the dialog choice and the reset check below, so a state change
        // while run executes is not picked up here.
        val value = viewModel.uiState.value
        when (value) {
            is CouponStoreUiState.DoubleCheckState -> {
                AlertDialogs.showAlert(
                    activity,
                    null,
                    activity.getString(R.string.coupon_store_selector_double_check_hint, value.storeName),
                    activity.getString(R.string.coupon_store_selector_double_check_hint_confirm),
                    DoubleCheckAction(activity),
                    activity.getString(R.string.coupon_store_selector_double_check_hint_cancel),
                    null,
                    true,
                )
            }

            is CouponStoreUiState.ShowDialogState -> {
                AlertDialogs.showMessage(activity, value.message, ShowAlertAction(activity))
            }

            is CouponStoreUiState.ErrorState -> {
                AlertDialogs.showMessage(activity, value.message, ShowErrorAction(activity, 0))
            }

            is CouponStoreUiState.SuccessDialogState -> {
                // The dialog cannot be cancelled, so the user has to press a button: "use" calls
                // useCoupon with the state's coupon id, and "use later" closes the activity.
                AlertDialog
                    .Builder(activity)
                    .setCancelable(false)
                    .apply {
                        setMessage(value.message)
                        setPositiveButton(
                            activity.getString(R.string.coupon_store_selector_success_dialog_use)
                        ) { _, _ -> viewModel.useCoupon(value.couponId) }
                        setNegativeButton(
                            activity.getString(R.string.coupon_store_selector_success_dialog_use_later)
                        ) { _, _ -> activity.finish() }
                    }.show()
            }

            else -> {}
        }

        // Every non-idle value is cleared, including states that fall to the else branch and show
        // no dialog.
        if (value != CouponStoreUiState.IdleState) {
            // Reset to idle state
            viewModel.checkState.value = CouponStoreUiState.IdleState
        }
    }
}
