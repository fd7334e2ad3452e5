/*
 * Single View click listener whose _id decides how argument is handled: forward an adapter click,
 * open an order web page, run a login navigation, refresh a loyalty dialog, toggle a controller,
 * or fire and then dismiss a wallet dialog. argument must match the type each branch casts to.
 */
package app.ui.click

import android.view.View
import com.torlanix.base.router.args.WebActivityArgs
import com.garravio.sdk.wallet.WalletDialog
import login.LoginFragmentPresenter
import loyalty.LoyaltyPointDialog
import order.TradesOrderEntry
import router.RouteManager
import toggle.ToggleController

class ItemClickHandler(val argument: Any?, val _id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // _id selects which kind of host created this listener
        when (_id) {
            0 -> {
                val itemViewHolder = argument as ItemViewHolder<*>
                if(itemViewHolder.listener != null) {
                    // absoluteAdapterPosition can be RecyclerView.NO_POSITION when the holder is
                    // not bound to an adapter position.
                    itemViewHolder.listener!!.onItemClick(itemViewHolder.absoluteAdapterPosition)
                }
            }
            1 -> {
                val telriNexEntry = argument as TradesOrderEntry
                val arg = WebActivityArgs("com.torlanix.base.router.args.MyTelriNex", OrderUrlHelper.getUrl(null))
                RouteManager.navigate(arg).start(telriNexEntry.context, null)
            }
            2 -> {
                val loginFragmentPresenter = argument as LoginFragmentPresenter
                loginFragmentPresenter.navigator.navigate(loginFragmentPresenter.request)
            }
            3 -> {
                val loyaltyPointDialog = argument as LoyaltyPointDialog
                loyaltyPointDialog.refresh()
            }

            4 -> {
                val toggleController = argument as ToggleController
                // When enabled, the first click expands the controller and disables it, so later
                // clicks take the else path and bind the current state value.
                if (toggleController.state.enabled) {
                    toggleController.setExpanded(true)
                    toggleController.state.enabled = false
                } else {
                    toggleController.binder.bind(toggleController.state.value)
                }
            }

            else -> {
                // The button callback runs before dismiss, so it still sees the dialog while it is
                // open.
                val walletDialog = argument as WalletDialog
                if(walletDialog.onButtonClick != null) {
                    walletDialog.onButtonClick!!()
                }
                walletDialog.dismiss()
            }

        }
    }
}
