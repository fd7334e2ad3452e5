/*
 * Dialog click handler that clears the phone input view's alarm text and then its entered input,
 * whichever button was pressed.
 */
package dalrilin

import android.content.DialogInterface
import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment

internal class TransferClearInputClickListener(
    private val fragment: DalriLinFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        with(fragment.phoneInputView) {
            showAlarm("")
            clearInput()
        }
    }
}
