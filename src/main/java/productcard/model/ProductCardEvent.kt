package productcard.model

import addtocart.AddToCartTrackingType
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.graphql.api.type.SalePageSourceType
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.data.SpecChartData
import productcard.validity.DateValidity

/** What a product card's view does after a card action. */
sealed class ProductCardEvent {
    /** Runs [action] on the card. */
    data class ProductUiStateAction(val action: () -> Unit) : ProductCardEvent()

    data class ProductUiStateToast(val message: String) : ProductCardEvent()

    /** Opens the SKU picker for the page. */
    data class ProductUiStateSkuDialog(
        val regularSaleData: SalePageRegularOrder?,
        val salePageWrapper: SalePageWrapper,
        val specChartData: SpecChartData?,
        val productFallback: DateValidity,
        val items: List<Any?>,
    ) : ProductCardEvent() {
        val productId: Int get() = salePageWrapper.salePageId

        /** The page's only SKU, picked already; null when the member must pick one. */
        val skuId: Long? get() = salePageWrapper.skuPropertySetList.singleOrNull()?.SaleProductSKUId
        val shopId: Int get() = AppConfigHelper.getShopId()
        val mode: AddToCartTrackingType get() = productFallback.getCardType()
        val quantity: Int get() = 1
    }

    data class ProductUiStateAlertDialog(val message: String) : ProductCardEvent()

    object ProductUiStateLoading : ProductCardEvent()

    object ProductUiStateDismissLoading : ProductCardEvent()

    object ProductUiStateNone : ProductCardEvent()

    /** A card was opened from a list of [source]. */
    data class ProductUiStateTracking(val productId: Int, val shopId: Int, val source: SalePageSourceType) : ProductCardEvent()

    /** The badges the member lacks to buy the page. */
    data class ProductUiStateBadges(val badges: List<String>) : ProductCardEvent()

    /** The page can't be bought from the card; a hidden page has id -1 and its code. */
    data class ProductUiStateUnavailable(
        val salePageId: Int,
        val code: String?,
        val statusDef: SalePageKindDef,
    ) : ProductCardEvent()
}
