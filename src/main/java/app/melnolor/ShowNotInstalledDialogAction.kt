/*
 * Shows an alert when the chosen third-party payment is not installed, with the payment's display
 * name in the message. It passes CouponStoreUiState for this popup, and a DownloadClickListener
 * for that payment, as the dialog's button handlers, next to the choose-other-payment and download
 * labels.
 */
package app.melnolor

import app.dialog.AlertDialogs
import app.listeners.DownloadClickListener
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import shoppingcart.StringResources
import com.torlanix.R

class ShowNotInstalledDialogAction(private val popup: MelnoLorOrderInfoPopup) : Function1<ProductCartQty, Unit> {

    override fun invoke(it: ProductCartQty) {
        AlertDialogs.showAlert(
            popup.requireContext(),
            "",
            popup.getString(StringResources.shoppingcart_third_party_not_install_message_v2, it.payment.displayName()),
            popup.getString(StringResources.shoppingcart_third_party_choose_other_payment),
            CouponStoreUiState(popup),
            popup.getString(R.string.shop_brand_o2o_app_not_install_download),
            DownloadClickListener(1, it.payment, popup),
            true
        )
    }

}
