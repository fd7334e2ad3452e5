package com.torlanix.module.shoppingcart.ui.melnolor

import api.coroutines.MelnoLorOrderInfoCall
import api.coroutines.PxPayPlusUpgradeStatusCall
import api.coroutines.requestMelnoLorPaymentUrl
import app.main.SharedPrefsStore
import app.session.SessionManager
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.px.MelnoLorRequestBody

/** The quick checkout's server calls, for a checkout started from [source]; keeps the last order it loaded. */
class MelnoLorRepository(private val source: Int = 0) {
    var orderInfo: MelnoLorOrderDetail? = null
        private set

    /**
     * The order of the quick checkout's cart [key], for the signed-in member (or a guest) on this
     * device; the server has no order id for it yet and draws the page in its own [theme] and [lang].
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getOrderInfo(key: String, theme: String, lang: String): MelnoLorOrderDetail =
        MelnoLorOrderInfoCall(
            AppConfigHelper.getShopId(), key, SessionManager.getInstance().memberToken.orEmpty(), "", SharedPrefsStore().getGuid(), source,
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
