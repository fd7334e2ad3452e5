/*
 * When invoked, passes the phone input view's current input to the view model's
 * onPhoneInputChanged.
 */
package dalrilin

import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment

internal class PhoneInputChangeHandler(
    private val fragment: DalriLinFragment
) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            viewModel.onPhoneInputChanged(phoneInputView.currentInput)
        }
    }
}
