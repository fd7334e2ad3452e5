package app.melnolor

import android.content.DialogInterface
import appinfo.AppInfo
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorViewModel

/** The chosen payment app can't be opened: the popup offers its download or another payment. */
data class ProductCartQty(val payment: AppInfo)

/** The message bar over the checkout button: hidden, or showing message with checkout greyed. */
data class StatusInfo(val hide: Boolean, val message: String)

/** A button of an alert: its text and what it does to the popup. */
data class AlertButton(val text: String, val action: (MelnoLorOrderInfoPopup) -> Unit)

data class AlertInfo(val message: String, val positiveButton: AlertButton, val negativeButton: AlertButton)

/** An alert the popup shows with two buttons. */
data class ErrorEvent(val alert: AlertInfo)

/** An alert whose buttons close the popup or go home. */
data class LoginRepository(val message: String)

/** Runs its button's action on the popup. */
class SpacingItemDecoration(private val popup: MelnoLorOrderInfoPopup, private val button: AlertButton) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        button.action(popup)
    }
}

typealias NegativeButtonListener = SpacingItemDecoration

/** "Choose another payment": the popup stays open with no payment app chosen. */
class CouponStoreUiState(private val popup: MelnoLorOrderInfoPopup) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        popup.melnoLorViewModel.selectedApp.value = null
        dialog.dismiss()
    }
}

/** A row of the popup's product list. */
sealed interface ProductProvider

typealias LoyaltyPointView = ProductProvider

/** The kinds of product-list rows. */
enum class BannerViewHolder { Product, TotalPriceFreeGift }

enum class ProductStatus { Normal, ProductGift }

data class CustomFeeProduct(
    val name: String,
    val status: ProductStatus,
    val price: java.math.BigDecimal,
    val count: Int,
) : ProductProvider

data class ShippingInfoState(val show: Boolean, val note: String)

data class LoyaltyPointState(val loyaltyPoint: MelnoLorViewModel.LoyaltyPoint)
