/*
 * Turns each phone input state for the transfer page into UI feedback. Empty or badly formatted
 * input shows alarm text on the phone input view. Error, rejection and failure states show message
 * dialogs. A typed number brings up a confirmation dialog before the transfer, and success shows a
 * toast and closes the fragment. Null and any other state reach the empty else branch and do
 * nothing.
 */
package dalrilin

import app.dialog.AlertDialogs
import android.widget.Toast
import app.brivanor.NoOpCallback
import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import coupon.R
import phoneinput.PhoneInputState
import phoneinput.PhoneInputState.EmptyInputState
import phoneinput.PhoneInputState.FormatErrorState
import phoneinput.PhoneInputState.PhoneInputErrorState
import phoneinput.PhoneInputState.PhoneInputFailureState
import phoneinput.PhoneInputState.PhoneInputRejectedState
import phoneinput.PhoneInputState.PhoneInputSuccessState
import phoneinput.PhoneInputState.PhoneNumberInputState

internal class TransferStateHandler(
    private val fragment: DalriLinFragment
) : (@ParameterName(name = "phoneInputState") PhoneInputState?) -> Unit {

    override fun invoke(phoneInputState: PhoneInputState?) {
        // EmptyInputState, FormatErrorState and PhoneInputSuccessState are matched by equality,
        // the rest by type check.
        when (phoneInputState) {
            EmptyInputState -> {
                with(fragment) {
                    phoneInputView.showAlarm(
                        getString(R.string.coupon_transfer_page_input_alarm_empty)
                    )
                }
            }
            FormatErrorState -> {
                with(fragment) {
                    phoneInputView.showAlarm(
                        getString(R.string.coupon_transfer_page_input_alarm_format)
                    )
                }
            }
            is PhoneInputErrorState -> with(phoneInputState) {
                AlertDialogs.showMessage(fragment.requireContext(), message, DismissListener(0))
            }
            is PhoneNumberInputState -> {
                with(fragment) {
                    // Clears any earlier alarm before the user is asked to confirm the number.
                    phoneInputView.showAlarm("")
                    // The confirm listener passes this state's number to transferCoupon; both
                    // button label arguments are empty strings.
                    AlertDialogs.showAlert(
                        requireContext(),
                        getString(R.string.coupon_transfer_page_double_check_dialog_title),
                        getString(
                            R.string.coupon_transfer_page_double_check_dialog_message,
                            with(phoneInputState) {
                                // Country code 82 with number 1012345678 gives "+82 1012345678";
                                // an empty country code leaves just the number.
                                if (countryCode.isNotEmpty()) "+$countryCode $phoneNumber"
                                else phoneNumber
                            }
                        ),
                        "",
                        TransferConfirmClickListener(this, phoneInputState),
                        "",
                        NoOpCallback(),
                        true,
                    )
                }
            }
            is PhoneInputRejectedState -> {
                with(fragment) {
                    // Closing the rejection message clears the alarm and the entered number,
                    // leaving an empty input.
                    AlertDialogs.showMessage(
                        requireContext(),
                        phoneInputState.message,
                        TransferClearInputClickListener(this)
                    )
                }
            }
            is PhoneInputFailureState -> {
                with(fragment) {
                    // Closing the failure message runs TransferClickListener type 0, which sets
                    // the finish action and dismisses the fragment.
                    AlertDialogs.showMessage(
                        requireContext(),
                        phoneInputState.message,
                        TransferClickListener(fragment, 0)
                    )
                }
            }
            PhoneInputSuccessState -> {
                with(fragment) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.coupon_transfer_page_success),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

                // These are the same two steps the failure dialog runs: set the action that hides
                // the keyboard and finishes the Activity, then dismiss.
                fragment.finishAction = TransferFinishAction(fragment)
                fragment.dismiss()
            }
            else -> {}
        }
    }
}
