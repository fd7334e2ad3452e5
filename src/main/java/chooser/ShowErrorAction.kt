package chooser

import android.content.DialogInterface
import com.torlanix.module.coupon.uiv2.take.CouponStoreChooseActivity

/** After an error alert: type 0 closes the store choice, any other type only the alert. */
class ShowErrorAction(private val activity: CouponStoreChooseActivity, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (type == 0) activity.finish() else dialog?.dismiss()
    }
}
