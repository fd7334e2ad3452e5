package chooser

import android.content.DialogInterface
import com.torlanix.module.coupon.uiv2.take.CouponStoreChooseActivity

/** The shop refused the coupon: once the user has read why, the store choice closes. */
class ShowAlertAction(private val activity: CouponStoreChooseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
