/*
 * Serves a product card: it reads cached card entities from ProductStore by a store key, works out
 * which identifier each remote call needs, and calls the cart, sale page, GraphQL, regular order
 * and favorite services. Most methods begin with dataSource.get and return an empty or null result
 * without any network call when nothing is cached for the key. getProductInfoWithoutSalePageGroup
 * is the one path that writes back to the store, and the mapped state it returns reflects the
 * updated cache. Shop id, language and the price flags are read once from AppConfigHelper when the
 * repo is built.
 */
package productcard.repo

import android.content.Context
import advertising.AnalyticsHolder
import api.coroutines.ApiCoroutines
import api.coroutines.ApiServiceProvider
import app.referee.link.toImageUrl
import cart.CartRefreshFlag
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.config.SoldOutActionType
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import com.torlanix.data.model.salepage.SKUPropertySet
import com.torlanix.data.model.salepage.SalePageImage
import com.torlanix.data.model.salepage.SalePageRealTimeData
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.data.model.shoppingcart.AddToShoppingCartRequest
import com.torlanix.graphql.api.salePage.Android_salePageListingAdditionalInfoQuery
import com.torlanix.graphql.api.telreMex.Android_getTelreMexByIdQuery
import com.torlanix.graphql.api.type.SalePageSourceType
import com.torlanix.product.ProductDialogUtils
import graphql.QueryInput
import preference.ProductPreferences
import productcard.ProductCardEntity
import productcard.data.ProductCardData
import productcard.state.ProductCardState
import productcard.state.ProductCardStateMapper
import salepage.SalePageInfo
import app.cart.ShoppingCartApi
import java.util.UUID
import com.torlanix.R

class ProductCardRepo(
    val context: Context,
    val dataSource: ProductStore,
) {
    val preferences = ProductPreferences(context)

    /**
     * Read only at construction, so a config change afterwards is not seen by this instance.
     */
    val shopId = AppConfigHelper.getShopId()
    val isTaxIncluded = AppConfigHelper.isTaxIncluded()
    val isPriceHidden = AppConfigHelper.isPriceHidden()
    private val languageId = AppConfigHelper.languageId

    /**
     * Raises the cart refresh flag before the request is sent, so it stays set even when adding
     * fails. The request always adds a quantity of 1 of the given SKU.
     */
    suspend fun addToCart(salePageId: Int, skuId: Int): LoadResult {
        CartRefreshFlag.needsRefresh = true

        val response = ShoppingCartApi.getService().getAddToShoppingCartCoroutine(
            AddToShoppingCartRequest(
                shopId,
                salePageId,
                skuId,
                1,
                "",
                0,
                true,
                null
            )
        )

        return response.body()?.let {
            // "API5101" is the only return code mapped to LoadResult.Empty; any other code fails
            // with the server message, and a missing body fails with an empty message.
            if ("API5101" == it.ReturnCode) {
                LoadResult.Empty
            } else {
                LoadResult.Failed(it.Message)
            }
        } ?: LoadResult.Failed("")
    }

    fun getDataErrorMessage(): String {
        return context.getString(R.string.data_error)
    }

    suspend fun getProductAdditionalInfo(salePageId: Int): SalePageInfo {
        // Nothing cached for the key yields SalePageInfo(false, emptyList(), null) with no query
        // sent.
        val entity = dataSource.get(salePageId)
            ?: return SalePageInfo(false, emptyList(), null)
        // Hidden sale pages are addressed by salePageCode, all others by the numeric id as text;
        // for example a visible page 123 is queried as "123".
        val id = if (entity.statusDef == SalePageKindDef.Hidden) entity.salePageCode else entity.salePageId.toString()
        val query = Android_salePageListingAdditionalInfoQuery(
            shopId,
            id,
            SalePageSourceType.ANDROIDAPP
        )
        val data = ApiCoroutines.execute(query)?.data
        return SalePageInfo.from(data)
    }

    /**
     * Maps a store key to the salePageId held in its cached entity, or null when nothing is
     * cached; the two can differ because the entity's id comes from fetched data.
     */
    fun getSalePageId(salePageId: Int): Int? = dataSource.get(salePageId)?.salePageId

    suspend fun getProductInfo(salePageId: Int): SalePageWrapper {
        val entity = dataSource.get(salePageId) ?: return SalePageWrapper.EMPTY
        val id = if (entity.statusDef == SalePageKindDef.Hidden) entity.salePageCode else entity.salePageId.toString()
        val response = ApiServiceProvider.getSalePageV2Info(
            shopId,
            id,
            languageId
        )

        val data = response.body()?.let {
            val status = it.returnCode
            // Only "API0001" yields a wrapper; any other code or a missing body falls back to
            // SalePageWrapper.EMPTY.
            if ("API0001" == status) SalePageWrapper(it) else null
        } ?: SalePageWrapper.EMPTY

        // Stops before the real-time call, so an empty result never triggers a second request.
        if (data == SalePageWrapper.EMPTY) {
            return data
        }

        // The real-time lookup uses the id from the fetched sale page, not the store key; a
        // missing body becomes SalePageRealTimeData.EMPTY, so the info is still returned.
        val realTimeData = ApiServiceProvider.getRealTimeService().getSalePageRealTimeData(data.salePageId).body()
            ?: SalePageRealTimeData.EMPTY
        return SalePageWrapper(data.salePageInfo, realTimeData)
    }

    /**
     * salePageId is the store key to update, while id is the sale page actually queried.
     */
    suspend fun getProductInfoWithoutSalePageGroup(salePageId: Int, id: Int): ProductCardState? {
        val query = Android_getTelreMexByIdQuery(
            shopId,
            QueryInput.of(listOf(id)),
            QueryInput.of(false),
        )

        // Missing data, a null list or an empty list all end with null and leave the cache
        // untouched.
        val data = ApiCoroutines.execute(query)?.data ?: return null
        val salePage = data.telreMex?.takeIf {
            it.isNotEmpty()
        }?.get(0)?.fragments?.salePage ?: return null

        // Read before the put below, so flags, image ratio and sale page group come from the
        // earlier entry.
        val previous = dataSource.get(salePageId)

        // The fetched sale page carries no sale page group, so the cached one is kept.
        val item = ProductCardData(salePage)
            .let {
                ProductCardEntity(
                    salePageId = it.salePageId,
                    title = it.title.orEmpty(),
                    singlePicUrl = if (it.hasMainPic) {
                        it.mainPicUrl?.toImageUrl().orEmpty()
                    } else {
                        it.fallbackPicUrl?.toImageUrl().orEmpty()
                    },
                    multiplePicUrls = it.multiplePicUrls?.map { i -> i.toImageUrl() }.orEmpty(),
                    isSoldOut = it.isSoldOut,
                    isComingSoon = it.isComingSoon,
                    sellingStartDateTime = it.sellingStartDateTime,
                    price = it.price,
                    suggestPrice = it.suggestPrice,
                    priceDisplayType = it.priceDisplayType,
                    pairsPrice = it.pairsPrice,
                    pairsPoint = it.pairsPoints,
                    displayTags = it.displayTags,
                    soldOutActionType = SoldOutActionType.from(it.soldOutActionType),
                    soldCount = it.soldCount ?: 0,
                    salePageGroup = it.salePageGroup,
                    pricePromotion = it.pricePromotions,
                    isSoldCountVisible = it.isSoldCountVisible,
                    listingStartDateTime = it.listingStartDateTime,
                    isRestricted = it.isRestricted,
                    isVisible = it.isVisible,
                    isFavButtonVisible = previous?.isFavButtonVisible ?: true,
                    isShoppingCartButtonVisible = previous?.isShoppingCartButtonVisible ?: true,
                    imgRatio = previous?.imgRatio ?: CmsProductCardEdge(1.0),
                )
            }.copy(
                salePageGroup = previous?.salePageGroup,
            ).also {
                // Overwrites the cached entry for the key before mapping, so getItems below
                // already contains the new item.
                dataSource.put(salePageId, it)
            }

        // A null feature flag value counts as disabled. The group is copied onto the state too,
        // since the mapper builds it from the fresh item list.
        return ProductCardStateMapper(context).map(
            item,
            dataSource.getItems(),
            dataSource.isLoaded(),
            ProductDialogUtils.isFeatureEnabled.value == true
        ).copy(
            salePageGroup = previous?.salePageGroup,
        )
    }

    suspend fun getRegularOrderInfo(salePageId: Int): SalePageRegularOrder? {
        // Returns null without a request when nothing is cached for the key.
        val pId = getSalePageId(salePageId)?.toString() ?: return null
        return ApiServiceProvider.getRegularOrderService().getRegularSalePageSetting(shopId, pId)
            .body()?.let {
                // Any code other than "API0001", or a missing body, gives null.
                if ("API0001" == it.returnCode) it.data else null
            }
    }

    suspend fun removeFavoriteProduct(salePageId: Int) {
        // With no cached entity, no removal request is sent.
        val id = getSalePageId(salePageId) ?: return

        // Local cleanup and analytics run only on a successful HTTP response; a failed removal
        // changes nothing locally.
        ApiServiceProvider.removeFavorite(id, shopId)
            .takeIf {
                it.isSuccessful
            }?.also {
                // The favorite is stored under the sale page id as text; listeners are notified
                // after the key is removed.
                preferences.sharedPreferences.edit().remove(id.toString()).apply()
                preferences.notifyChanged()

                // The GA event is logged only when the store has a name.
                val title = dataSource.getName()
                if (title != null) {
                    AnalyticsHolder.getInstance().logGaEvent(
                        title,
                        context.getString(R.string.ga_data_action_favorite_remove_trace),
                        id.toString()
                    )
                }

                dataSource.get(salePageId)?.also {
                    // The wishlist event uses the first of several pictures, else the single
                    // picture URL.
                    val picUrl = if (it.multiplePicUrls.isEmpty()) {
                        it.singlePicUrl
                    } else {
                        it.multiplePicUrls[0]
                    }
                    val doubleValue = it.price.toDouble()
                    AnalyticsHolder.getInstance().logRemoveFromWishList(
                        id.toString(),
                        it.title,
                        doubleValue,
                        null,
                        picUrl
                    )
                }
            }
    }

    /**
     * productId only selects the store fallback for the card type; every other tracked value comes
     * from salePage.
     */
    fun trackAddToCart(productId: Int, salePage: SalePageWrapper) {
        val tracker = AnalyticsHolder.getInstance()
        val price = salePage.price.toDouble()
        val id = salePage.salePageId
        val name = salePage.title
        tracker.logAddToCartItem(id, name)
        // Requires at least one entry in skuPropertySetList; the first one supplies the SKU id.
        val skuId = (salePage.skuPropertySetList[0] as SKUPropertySet).SaleProductSKUId
        // The same random value goes to both add-to-cart events so they can be matched.
        val value = UUID.randomUUID().toString()
        tracker.logAddToCartValue(
            context, price, id, name, 1,
            value
        )
        val quantity = 1L
        val shopSalePageId = salePage.salePageId.toString()
        val shopSalePageTitle = salePage.title
        val productSalePrice = salePage.price.toDouble()
        val shopSKUID = skuId.toString()
        val action = dataSource.getFallback(productId).getCardType().getAddToCartTypeForFA(context)
        val shopCategoryText = salePage.shopCategoryText
        // An empty main image list yields an empty image URL rather than an index error.
        val imageUrl = if (salePage.mainImageList.isEmpty()) {
            ""
        } else {
            (salePage.mainImageList[0] as SalePageImage).PicUrl
        }
        val categoryId = salePage.shopCategoryId.toString()
        tracker.logAddToCart(
            quantity,
            shopSalePageId,
            shopSalePageTitle,
            productSalePrice,
            shopSKUID,
            "",
            action,
            shopCategoryText,
            imageUrl,
            categoryId,
            value,
            null,
            null,
            null
        )
        // Logs a fixed GA event built from string resources, whatever the product.
        tracker.logGaEvent(
            context.getString(R.string.ga_category_shoppingcart),
            context.getString(R.string.ga_addshoppingcart_nosku_action),
            context.getString(R.string.ga_addshoppingcart_label)
        )
    }
}
