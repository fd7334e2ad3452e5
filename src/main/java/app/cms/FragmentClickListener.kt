/*
 * A click listener shared by two screens and selected by type. 0 refreshes a CustomPageFragment's
 * CMS view, and any other value submits a LoginChecksumFragment's checksum. A fragment that does
 * not match its type throws ClassCastException.
 */
package app.cms

import android.view.View
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.cms.CustomPageFragment
import com.torlanix.module.login.checksum.LoginChecksumFragment
import keyboard.KeyboardUtils
import kotlinx.coroutines.launch

class FragmentClickListener(
    val fragment: RetrofitActionBarFragment, val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (type == 0) {
            fragment as CustomPageFragment
            fragment.mCmsView.refresh()
        } else with(fragment as LoginChecksumFragment) {
            val act = requireFragmentActivity()
            // Before the check runs, the keyboard is hidden, the old error is cleared, loading is
            // shown and any running timer is cancelled; checksumBlock then runs in the presenter's
            // scope.
            KeyboardUtils.hideKeyboard(act, mEtChecksum)
            with(presenter) {
                checksumView.hideError()
                checksumView.showLoading()
                timerHolder.timer?.cancel()
                scope.launch { checksumBlock() }
            }
        }
    }
}
