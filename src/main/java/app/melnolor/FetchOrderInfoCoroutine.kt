/*
 * Loads order info from the view model's repo and spreads it across the view model's LiveData
 * fields with postValue, so it can run off the main thread. Loading is shown and all action flags
 * are cleared before the fetch. The flags are turned on again only after every field has been
 * posted. On any failure the error is logged when logErrors is set and a dismiss-popup action is
 * posted. Loading is cleared on both paths.
 */
package app.melnolor

import app.error.ErrorHandler
import com.torlanix.module.shoppingcart.ui.melnolor.PopupState
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorViewModel
import java.math.BigDecimal

suspend fun fetchOrderInfoCoroutine(
    logErrors: Boolean,
    viewModel: MelnoLorViewModel,
    shopCategoryKey: String,
    theme: String,
    lang: String
) {
    try {
        viewModel.showLoading.postValue(true)
        // Clears all three action flags before the fetch. If the request throws, the enabling post
        // below is never reached, so the flags stay false.
        viewModel.actionStateData().postValue(MelnoLorViewModel.ActionState(false, false, false))
        val orderInfo = viewModel.repo.getOrderInfo(shopCategoryKey, theme, lang)

        viewModel.headerState.postValue(
            MelnoLorViewModel.HeaderState(
                orderInfo.orderNo,
                orderInfo.isTw,
                orderInfo.enableKycFromPaymentSetting
            )
        )
        viewModel.deliveryDateState.postValue(
            MelnoLorViewModel.DeliveryState(
                orderInfo.deliveryDateValidity.userFillIn,
                orderInfo.deliveryDateValidity.isDeliveryDate
            )
        )

        viewModel.paymentMethodState.postValue(orderInfo.paymentMethodInfo)
        viewModel.invoiceState.postValue(orderInfo.invoiceInfo)

        // Amounts that compare equal to zero are not posted
        if (orderInfo.totalPrice.compareTo(BigDecimal.ZERO) != 0) {
            viewModel.totalPriceState.postValue(orderInfo.totalPrice)
        }

        if (orderInfo.memberDiscount.compareTo(BigDecimal.ZERO) != 0) {
            viewModel.discountState.postValue(
                MelnoLorViewModel.DiscountState(
                    orderInfo.discountTitle,
                    orderInfo.memberDiscount,
                    orderInfo.hasFreeGiftData
                )
            )
        }

        if (orderInfo.shippingFee.compareTo(BigDecimal.ZERO) != 0) {
            viewModel.shippingFeeState.postValue(orderInfo.shippingFee)
        }

        viewModel.shippingFeeTitleState.postValue(orderInfo.shippingFeeTitle)
        viewModel.shippingFeeDiscountState.postValue(orderInfo.freightDiscount)
        viewModel.shippingInfo.postValue(
            ShippingInfoState(
                orderInfo.shippingInfo.show,
                orderInfo.shippingInfo.note
            )
        )
        val loyaltyPoint = orderInfo.loyaltyPoint
        // A missing or disabled loyalty point posts nothing, so observers keep whatever value they
        // last received.
        if (loyaltyPoint != null && loyaltyPoint.enable) {
            viewModel.loyaltyPoint.postValue(LoyaltyPointState(loyaltyPoint))
        }
        viewModel.orderNote.postValue(orderInfo.remark)

        // Posted last so the actions are enabled only once all order fields have been sent.
        viewModel.actionStateData().postValue(
            MelnoLorViewModel.ActionState(
                enablePayment = true,
                enableSubmit = true,
                showLoginHint = orderInfo.shippingInfo.show
            )
        )
    } catch (throwable: Throwable) {
        if (logErrors) {
            ErrorHandler.handleError(throwable)
        }
        viewModel.popupState.postValue(PopupState(null, MelnoLorViewModel.PopupAction.DismissPopup))
    } finally {
        // Runs after both success and failure, so the loading indicator is cleared either way.
        viewModel.showLoading.postValue(false)
    }
}
