/*
 * Dialog button handler that dispatches on type. Type 0 forwards the confirmation to a coupon list
 * view. Type 1 reloads the stored page URL in a web fragment's current web view. Any other type
 * saves referee data to settings and then closes the fragment's activity. The target is cast
 * unchecked to the class that the type expects.
 */
package app.dialogs

import android.content.DialogInterface
import com.torlanix.module.coupon.ui.list.CouponListView
import com.torlanix.module.coupon.web.CouponSelectStoreWebViewFragment
import com.torlanix.settings.referee.LocationRefereeListFragment
import com.torlanix.utils.ActivityUtils

class MultiActionClickListener(val target: Any, val type: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val t = target as CouponListView
                t.onDialogConfirm()
            }

            1 -> {
                val t = target as CouponSelectStoreWebViewFragment
                val url = t.pageUrl
                // Nothing is loaded when no page URL is stored or when there is no current web
                // view.
                if (url != null) {
                    val webView = t.currentWebView()
                    webView?.loadUrl(url)
                }
            }

            else -> {
                val t = target as LocationRefereeListFragment
                val mId = t.settings
                // refereeInsert must be non-null here, or the !! throws. The location name is
                // saved even when it is null, but the referee name is saved only when it is
                // present.
                mId.saveLocationName(t.refereeInsert!!.data?.locationName)
                if (t.refereeInsert!!.data?.name != null) {
                    val mId2 = t.settings
                    mId2.saveRefereeName(t.refereeInsert!!.data?.name)
                }
                t.activity?.finish()
                ActivityUtils.onActivityFinished(t.activity)
            }
        }
    }
}
