package com.torlanix.module.shoppingcart.ui.melnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.coroutines.ApiException
import app.melnolor.AlertButton
import app.melnolor.AlertInfo
import app.melnolor.CustomFeeProduct
import app.melnolor.ErrorEvent
import app.melnolor.LoginRepository
import app.melnolor.MutableLiveDataFactory
import app.melnolor.ObservableLiveDataFactory
import app.melnolor.ProductProvider
import app.melnolor.ProductStatus
import app.melnolor.ShippingInfoState
import app.melnolor.LoyaltyPointState
import app.melnolor.StatusInfo
import app.melnolor.TotalPriceFreeGift
import app.melnolor.fetchOrderInfoCoroutine
import appinfo.AppInfo
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.launch
import shop.ShopType

/**
 * The quick checkout popup's state: the order (fetchOrderInfoCoroutine posts its parts), its
 * product rows, the payment apps and the chosen one, and the events the popup shows. source is
 * where the checkout was started from.
 */
class MelnoLorViewModel(val source: Int) : ViewModel() {
    val repo = MelnoLorRepository(source)
    val upgradeStatusRepository = UpgradeStatusRepository()

    val showLoading = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    private val actionState = MutableLiveData<ActionState>()
    val headerState = MutableLiveData<HeaderState>()
    val deliveryDateState = MutableLiveData<DeliveryState>()
    val paymentMethodState = MutableLiveData<String>()
    val invoiceState = MutableLiveData<String>()
    val totalPriceState = MutableLiveData<BigDecimal>()
    val discountState = MutableLiveData<DiscountState>()
    val shippingFeeState = MutableLiveData<BigDecimal>()
    val shippingFeeTitleState = MutableLiveData<String>()
    val shippingFeeDiscountState = MutableLiveData<BigDecimal>()
    val shippingInfo = MutableLiveData<ShippingInfoState>()
    val loyaltyPoint = MutableLiveData<LoyaltyPointState>()
    val orderNote = MutableLiveData<String>()
    val popupState = MutableLiveData<PopupState>()

    val products = MutableLiveData<List<ProductProvider>>()
    val statusInfo = MutableLiveData<StatusInfo>()
    val closed = MutableLiveData<Boolean>()
    val payApps = MutableLiveData<List<AppInfo>>()
    val selectedApp = MutableLiveData<AppInfo?>()
    var shopType = ShopType.Online
        private set

    /** The chosen app can't be opened (ProductCartQty). */
    val errorEvent = lazy(MutableLiveDataFactory)

    /** An alert with the buttons it carries (ErrorEvent). */
    val alertEvent = lazy(ObservableLiveDataFactory)

    /** The order can't be paid any more (LoginRepository): close or go home. */
    val goHomeEvent = lazy(ObservableLiveDataFactory)

    /** The payment page to open. */
    val webRoute = lazy(MutableLiveDataFactory)

    fun actionStateData(): MutableLiveData<ActionState> = actionState

    fun load(key: String) {
        viewModelScope.launch {
            fetchOrderInfoCoroutine(true, this@MelnoLorViewModel, key, THEME, Locale.getDefault().toLanguageTag())
            val order = repo.orderInfo ?: return@launch
            shopType = ShopType.valueOf(order.shopType)
            val rows = order.products.map {
                CustomFeeProduct(it.name, if (it.isGift) ProductStatus.ProductGift else ProductStatus.Normal, it.price, it.count)
            }
            val gift = order.freeGift?.let {
                TotalPriceFreeGift(app.melnolor.BannerViewHolder.TotalPriceFreeGift, it.isMatched, it.conditionTitle, it.discountTitle)
            }
            products.value = rows + listOfNotNull(gift)
            payApps.value = order.payApps
            if (selectedApp.value == null) selectedApp.value = order.payApps.firstOrNull()
            statusInfo.value = StatusInfo(order.statusMessage.isNullOrBlank(), order.statusMessage.orEmpty())
            closed.value = order.isClosed
        }
    }

    fun findAppInfo(statisticsType: String): AppInfo? = payApps.value?.firstOrNull { it.statisticsType == statisticsType }

    /**
     * Asks for the loaded order's payment page with the chosen app and opens it. An order the
     * server refuses offers to go home; any other failure offers to try again.
     */
    fun openApp() {
        val order = repo.orderInfo ?: return
        val payType = (selectedApp.value ?: order.payApps.firstOrNull())?.statisticsType.orEmpty()
        viewModelScope.launch {
            loading.value = true
            try {
                webRoute.value.value = repo.getPaymentUrl(order.orderNo, payType)
            } catch (e: ApiException) {
                goHomeEvent.value.value = LoginRepository(e.message.orEmpty())
            } catch (e: Exception) {
                alertEvent.value.value = ErrorEvent(
                    AlertInfo(
                        e.message.orEmpty(),
                        // Empty texts: the alert's own ok and cancel wording.
                        AlertButton("") { it.melnoLorViewModel.openApp() },
                        AlertButton("") {},
                    )
                )
            } finally {
                loading.value = false
            }
        }
    }

    data class ActionState(val enablePayment: Boolean, val enableSubmit: Boolean, val showLoginHint: Boolean)

    data class HeaderState(val orderNo: String, val isTw: Boolean, val enableKyc: Boolean)

    data class DeliveryState(val userFillIn: Boolean, val isDeliveryDate: Boolean)

    data class DiscountState(val title: String, val memberDiscount: BigDecimal, val hasFreeGiftData: Boolean)

    data class LoyaltyPoint(val enable: Boolean, val point: Int)

    enum class PopupAction { DismissPopup }

    companion object {
        const val THEME = "default"
    }
}

/** What the popup does next, with an optional message. */
data class PopupState(val message: String?, val action: MelnoLorViewModel.PopupAction)
