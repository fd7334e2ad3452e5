/*
 * A click listener shared by three screens, where type picks both the target's class and the
 * action. A target that does not match its type throws ClassCastException at the cast.
 */
package app.cms

import android.view.View
import com.torlanix.cms.HiddenSalePageFragment
import com.torlanix.module.coupon.ui.LargePictureActivity
import com.torlanix.ixrorix.IxroRixListFragment

/**
 * type 0 refreshes a hidden sale page, 1 goes back from LargePictureActivity, and any other value
 * handles IxroRixListFragment back.
 */
class ViewClickListener(
    val target: Any, val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(target as HiddenSalePageFragment) { mCmsView.refresh() }
            }
            1 -> {
                with(target as LargePictureActivity) {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> with(target as IxroRixListFragment) {
                // Open sheets are closed before going back. The filter sheet is checked first,
                // then the sort sheet, and the back handler runs only when neither is showing.
                // Each dismiss gets its own follow-up lambda.
                if (getFilterSheet().isShowing) {
                    getFilterSheet().dismiss { setContent() }
                } else if (getSortSheet().isShowing) {
                    getSortSheet().dismiss { showErrorAlertDialog() }
                } else {
                    getBackHandler().onBack(null)
                }
            }
        }
    }
}
