/*
 * Routes one click to resending a verify code, opening a store's navigation URL through a view
 * intent, or going back from the currency screen. Any kind other than 0 or 1 takes the back
 * branch.
 */
package app.ui.forgetcard

import android.content.Intent
import android.net.Uri
import android.view.View
import app.o2o.O2OStoreView
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment
import com.torlanix.switchCurrency.SwitchCurrencyFragment

/** `kind` selects the branch. */
class NavigationClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as VerifyCodeFragment
                fragment.viewModel.resendCode()
            }
            1 -> {
                val view = target as O2OStoreView
                val intent = Intent(Intent.ACTION_VIEW)
                // startActivity throws ActivityNotFoundException when no app can handle the URL.
                intent.data = Uri.parse(view.storeInfo.navigationUrl)
                view.context.startActivity(intent)
            }
            else -> {
                val fragment = target as SwitchCurrencyFragment
                // With no attached activity, the safe calls make the click do nothing.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
