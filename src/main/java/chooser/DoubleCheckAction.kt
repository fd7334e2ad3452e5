package chooser

import android.content.DialogInterface
import com.torlanix.module.coupon.uiv2.take.CouponStoreChooseActivity

/** The user confirmed the store: take the coupon there. */
class DoubleCheckAction(private val activity: CouponStoreChooseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.viewModel.takeCoupon()
    }
}
