package app.ui.clicks

import android.view.View
import app.dialog.AlertDialogs
import com.torlanix.main.WelcomeOfflineView
import couponview.LoginRepository
import salepage.SalePageListPresenter
import com.torlanix.R

// Runs one of several click actions on target, chosen by method.
class OnClickAdapter(
    @JvmField val target: Any,
    @JvmField val method: Int,
) : View.OnClickListener {
    /**
     * method picks which type target is cast to, so a target that does not match its method throws
     * ClassCastException on click.
     */
    override fun onClick(view: View) {
        when (method) {
            // The ?. call makes a null onEnjoyTheSaleClick a silent no-op.
            0 -> (target as WelcomeOfflineView).onEnjoyTheSaleClick?.invoke()
            1 -> {
                val loginView = target as LoginRepository
                AlertDialogs.showLoginDialog(
                    loginView.context,
                    loginView.context.getString(R.string.coupon_take_login_dialog_message),
                    SalePageListPresenter(loginView, 1),
                )
            }
            else -> (target as Function0<*>).invoke()
        }
    }
}
