package com.torlanix.module.shoppingcart.ui.melnolor

import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.PxPayPlusUpgradeStatusCall
import api.coroutines.requestMelnoLorPaymentUrl
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.px.MelnoLorRequestBody

/** The quick checkout's server calls; keeps the last order it loaded. */
class MelnoLorRepository {
    var orderInfo: MelnoLorOrderDetail? = null
        private set

    suspend fun getOrderInfo(key: String, theme: String, lang: String): MelnoLorOrderDetail =
        ApiResponses.parse(
            ApiServiceProvider.create(MelnoLorApiService::class.java).getQuickCheckoutOrderInfo(key, theme, lang)
        ).also { orderInfo = it }

    /** The payment page of the loaded order for payType. */
    suspend fun getPaymentUrl(orderNo: String, payType: String): String =
        requestMelnoLorPaymentUrl(MelnoLorRequestBody(AppConfigHelper.getShopId(), orderNo, payType)).getOrThrow().PaymentUrl
}

/** Whether the signed-in member's PXPay account has been upgraded to PXPay Plus. */
class UpgradeStatusRepository {
    suspend fun checkUpgrade(): Boolean =
        PxPayPlusUpgradeStatusCall(AppConfigHelper.getMemberId()).Status == UPGRADED

    companion object {
        const val UPGRADED = "Upgraded"
    }
}
