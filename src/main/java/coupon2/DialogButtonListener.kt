/*
 * Routes a dialog button click by action code: 0 runs the negativeBehavior of a
 * GiftCouponDialog.DialogBehavior, and any other code hides a DialogHost.
 */
package coupon2

import android.content.DialogInterface

import host.DialogHost

class DialogButtonListener(val target: Any, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                (target as GiftCouponDialog.DialogBehavior).negativeBehavior?.invoke()
            }
            else -> {
                (target as DialogHost).setShowing(false)
            }
        }
    }
}
