/*
 * A click listener whose type chooses both the target and the action. 0 dismisses a
 * CustomViewDialogFragment only when it is cancelable, 1 deactivates a coupon list's controller,
 * and any other value dismisses a LoyaltyPointDialog.
 */
package app.dialog

import android.view.View
import com.torlanix.base.views.dialog.CustomViewDialogFragment
import com.torlanix.module.coupon.ui.list.CouponListView
import loyalty.LoyaltyPointDialog

class DialogDismissListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (type == 0) {
            with(target as CustomViewDialogFragment) { if (isCancelable) dismiss() }
        } else if (type == 1) {
            (target as CouponListView).controller.setActive(false)
        } else (target as LoyaltyPointDialog).dismiss()
    }

}
