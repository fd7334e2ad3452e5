package productcard

import api.coroutines.ApiCoroutines
import api.coroutines.ApiServiceProvider
import app.cart.ShoppingCartApi
import cart.CartRefreshFlag
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.salepage.SalePageRealTimeData
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.data.model.shoppingcart.AddToShoppingCartRequest
import com.torlanix.graphql.api.salePage.Android_salePageListingAdditionalInfoQuery
import com.torlanix.graphql.api.type.SalePageSourceType
import salepage.SalePageInfo

/**
 * Where a sale-page card's view model gets its sale pages from and puts them into the cart. A page
 * is named by its id as text, or by its code when it is hidden.
 */
class ProductRepository {
    private val shopId get() = AppConfigHelper.getShopId()

    /** The page with its real-time data; EMPTY when the shop does not answer with it. */
    suspend fun getSalePageWrapper(id: String): SalePageWrapper {
        val info = ApiServiceProvider.getSalePageV2Info(shopId, id, AppConfigHelper.languageId).body()
            ?.takeIf { it.returnCode == "API0001" } ?: return SalePageWrapper.EMPTY
        val page = SalePageWrapper(info)
        val realTime = ApiServiceProvider.getRealTimeService().getSalePageRealTimeData(page.salePageId).body()
        return SalePageWrapper(page.salePageInfo, realTime ?: SalePageRealTimeData.EMPTY)
    }

    suspend fun getRegularOrder(id: String): SalePageRegularOrder? =
        ApiServiceProvider.getRegularOrderService().getRegularSalePageSetting(shopId, id).body()
            ?.takeIf { it.returnCode == "API0001" }?.data

    /** The page's listing info: the badges a buyer must hold and its spec chart. */
    suspend fun getSalePageInfo(id: String): SalePageInfo =
        SalePageInfo.from(ApiCoroutines.execute(Android_salePageListingAdditionalInfoQuery(shopId, id, SalePageSourceType.ANDROIDAPP))?.data)

    suspend fun addToCart(salePageId: Int, skuId: Long): AddResult {
        val (code, message) = add(salePageId, skuId, 1)
        return if (code == ADDED) AddResult.Success else AddResult.Failure(message)
    }

    suspend fun addToCartWithQuantity(salePageId: Int, skuId: Long, quantity: Int): QuantityAddResult {
        val (code, message) = add(salePageId, skuId, quantity)
        return if (code == ADDED) QuantityAddResult.Success else QuantityAddResult.Failure(message)
    }

    private suspend fun add(salePageId: Int, skuId: Long, quantity: Int): Pair<String?, String> {
        CartRefreshFlag.needsRefresh = true
        val body = ShoppingCartApi.getService().getAddToShoppingCartCoroutine(
            AddToShoppingCartRequest(shopId, salePageId.toLong(), skuId, quantity, "", 0, false, null),
        ).body()
        return body?.ReturnCode to body?.Message.orEmpty()
    }

    private companion object {
        const val ADDED = "API5101"
    }
}
