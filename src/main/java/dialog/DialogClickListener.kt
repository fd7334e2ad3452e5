package dialog

import android.content.DialogInterface
import coupon2.GiftCouponDialog

/**
 * A dialog button. Action 1 runs the positive behaviour of a GiftCouponDialog.DialogBehavior
 * target (a button with no target only closes the dialog).
 */
class DialogClickListener(val target: Any?, val action: Int) : DialogInterface.OnClickListener {
    constructor(action: Int) : this(null, action)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            1 -> (target as GiftCouponDialog.DialogBehavior?)?.positiveBehavior?.invoke()
            else -> dialog?.dismiss()
        }
    }
}
