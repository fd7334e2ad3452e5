/*
 * Dialog button listener shared by three fragments. The callback value picks the action: 0 and 1
 * close the host activity, and any other value opens the system location settings for a result.
 * The which argument is ignored, so every button does the same thing. Each branch casts the
 * fragment to the type it expects.
 */
package app.brivanor.binding

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import com.torlanix.brivanor.memberbinding.MemberBindingFragment
import com.torlanix.module.coupon.web.CouponSelectStoreWebViewFragment
import com.torlanix.settings.referee.LocationRefereeListFragment

class DialogClickHandler(val fragment: Fragment, val callback: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // callback selects which fragment created this listener
        when(callback) {
            0 -> {
                val memberBindingFragment = fragment as MemberBindingFragment
                // requireActivity throws if the fragment is detached, while branch 1 uses
                // activity?.finish(), which does nothing in that case.
                memberBindingFragment.requireActivity().finish()
            }

            1 -> {
                (fragment as CouponSelectStoreWebViewFragment).activity?.finish()
            }

            else -> {
                val refereeFragment = fragment as LocationRefereeListFragment
                // The return from settings arrives tagged with request code 998.
                refereeFragment.startActivityForResult(Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 998)
            }
        }
    }
}
