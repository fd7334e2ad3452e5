/*
 * On a dialog click, asks the view model to transfer the coupon to the phone number held by the
 * given state.
 */
package dalrilin

import android.content.DialogInterface
import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import phoneinput.PhoneInputState
import phoneinput.PhoneInputState.PhoneNumberInputState

internal class TransferConfirmClickListener(
    private val fragment: DalriLinFragment,
    private val state: PhoneInputState
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        with(fragment.viewModel) {
            // The state must be a PhoneNumberInputState; any other state throws
            // ClassCastException.
            transferCoupon((state as PhoneNumberInputState).phoneNumber)
        }
    }
}
