/*
 * Keeps product card states in a MutableStateMap keyed by sale page id and publishes one-off UI
 * events keyed the same way. loadProductCards fills the states from the repo's data source.
 * updateFavorite rewrites one card's favorite flag from FavoriteStore, and the
 * addFavoriteProductSuspend extension calls it after a successful request. resolveSalePageEvent
 * picks the card's event from badges, favorite availability and sale page status, returning null
 * when no event applies.
 */
package productcard2

import androidx.lifecycle.ViewModel
import productcard.model.ProductCardEvent
import productcard.model.ProductCardState
import productcard.model.ProductCardStateMapper
import com.torlanix.base.config.SoldOutActionType
import com.torlanix.data.model.salepagev2info.RegularSalePageChecker
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.ProductDialogUtils
import badge.BadgeResult
import badge.ProductTrackingUtils
import uistate.MutableEventFlow
import uistate.MutableStateMap
import salepage.StatusDef
import favorite.FavoriteStore
import productcard.repo.ProductCardRepo
import membercollection.MemberCollectionRepo
import com.torlanix.R

class ProductCardViewModel(
    val repo: ProductCardRepo,
) : ViewModel() {
    private val cardStates = MutableStateMap<Int, ProductCardState>()
    val uiEvents = MutableEventFlow<Int, ProductCardEvent>()

    /**
     * Exposes the same map instance as cardStates, so writes through either name reach the same
     * states.
     */
    val cards: MutableStateMap<Int, ProductCardState> = cardStates
    val uiEventsFlow: MutableEventFlow<Int, ProductCardEvent> = uiEvents

    /**
     * Calls output with the matching entry's position in cardStates.map iteration order and its
     * state, then stops at the first match; it does nothing when the key is absent.
     */
    fun invokeForKey(salePageId: Int, output: (Int, ProductCardState) -> Unit) {
        cardStates.map.entries.forEachIndexed { index, (key, value) ->
            if (key == salePageId) {
                output(index, value)
                return
            }
        }
    }

    /**
     * Returns false when the card has no state or hides its favorite control; otherwise true
     * unless favoriteDialogState is true, so a null value still counts as enabled.
     */
    fun isFavoriteEnabled(salePageId: Int): Boolean {
        val state = cardStates.get(salePageId) ?: return false
        if (!state.isFavoriteVisible) return false
        return ProductDialogUtils.favoriteDialogState.value != true
    }

    fun loadProductCards() {
        val source = repo.dataSource
        // Every mapped card gets the same isFavoriteVisible, true only when
        // favoriteDialogState.value is exactly true.
        val favoriteVisible = ProductDialogUtils.favoriteDialogState.value == true
        val mapper = ProductCardStateMapper(repo.context)

        // Keys are converted to Int before lookup. A key whose entity lookup returns null yields
        // no card, and all cards share the same item list and loaded flag.
        val mapped = source.keys
            .map { it.toInt() }
            .mapNotNull { salePageId ->
                val entity = source.get(salePageId) ?: return@mapNotNull null
                salePageId to mapper.map(
                    entity = entity,
                    products = source.getItems(),
                    soldOutSwitch = source.isLoaded(),
                    isFavoriteVisible = favoriteVisible,
                )
            }
            .toMap()

        cardStates.putAll(mapped)
    }

    suspend fun resolveSalePageEvent(
        salePageId: Int,
        salePageWrapper: SalePageWrapper
    ): ProductCardEvent? {
        val additionInfo = repo.getProductAdditionalInfo(salePageId)
        // Regular-order info is fetched only for sale pages the checker marks as regular order;
        // other pages pass null into any SKU dialog.
        val regularSaleData =
            if (RegularSalePageChecker.isRegularOrderSalePage(salePageWrapper.getMajorList())) {
                repo.getRegularOrderInfo(salePageId)
            } else {
                null
            }

        // Found and Promo both lead to the favorite or status path, Badges shows the resolved
        // badges, and None reports the page as unavailable.
        when (val badgeResult = ProductTrackingUtils.resolveBadges(
            badges = additionInfo.badges,
            products = MemberCollectionRepo().getCollectionList(),
        )) {
            is BadgeResult.Found, is BadgeResult.Promo -> {
                // When favorites are enabled the status checks below are skipped entirely and the
                // event carries an action that updates this card's favorite.
                return if (isFavoriteEnabled(salePageId)) {
                    ProductCardEvent.ProductUiStateAction(
                        action = UpdateFavoriteAction(
                            viewModel = this,
                            productId = salePageId,
                        ),
                    )
                } else {
                    val specData = additionInfo.specChartData

                    when (StatusDef.valueOf(salePageWrapper.getStatusDef())) {
                        StatusDef.NoStart -> ProductCardEvent.ProductUiStateToast(
                            message = repo.context.getString(R.string.salepage_not_start)
                        )

                        StatusDef.SoldOut -> {
                            // A sold-out page opens the SKU dialog only when its sold-out action
                            // is a back-in-stock alert and it has SKUs or the repo includes tax.
                            // For example, the alert with hasSKU false and isTaxIncluded false
                            // gives the sold-out toast.
                            val isSupportSoldOutPurchase = SoldOutActionType.from(
                                salePageWrapper.getSoldOutActionType()
                            ) == SoldOutActionType.BACK_IN_STOCK_ALERT

                            if (isSupportSoldOutPurchase && (salePageWrapper.hasSKU() || repo
                                    .isTaxIncluded)
                            ) {
                                ProductCardEvent.ProductUiStateSkuDialog(
                                    regularSaleData = regularSaleData,
                                    salePageWrapper = salePageWrapper,
                                    specChartData = specData,
                                    productFallback = repo.dataSource.getFallback(salePageId),
                                    items = repo.dataSource.getItems(),
                                )
                            } else {
                                ProductCardEvent.ProductUiStateToast(
                                    message = repo.context.getString(R.string.btn_label_soldout)
                                )
                            }
                        }

                        StatusDef.UnListing, StatusDef.IsClosed -> {
                            ProductCardEvent.ProductUiStateToast(
                                message = repo.context.getString(R.string.salepage_not_available)
                            )
                        }

                        StatusDef.Normal -> {
                            if (salePageWrapper.isShareToBuy()) {
                                ProductCardEvent.ProductUiStateToast(
                                    message = repo.context.getString(
                                        R.string.share_to_buy_dialog_title
                                    )
                                )
                            } else {
                                val cachedProduct = repo.dataSource.get(salePageId)
                                // No event is produced when the cached product already has a
                                // skuId, prices are hidden, or the page has no SKUs, no points pay
                                // and no tax inclusion. For example, hasSKU true, no cached skuId
                                // and visible prices open the SKU dialog.
                                if (cachedProduct?.skuId != null ||
                                    repo.isPriceHidden ||
                                    !(salePageWrapper.hasSKU() ||
                                        salePageWrapper.isPointsPayProduct ||
                                        repo.isTaxIncluded)
                                ) {
                                    null
                                } else {
                                    ProductCardEvent.ProductUiStateSkuDialog(
                                        regularSaleData = regularSaleData,
                                        salePageWrapper = salePageWrapper,
                                        specChartData = specData,
                                        productFallback = repo.dataSource
                                            .getFallback(salePageId),
                                        items = repo.dataSource.getItems(),
                                    )
                                }
                            }
                        }
                    }
                }
            }

            is BadgeResult.Badges -> {
                return ProductCardEvent.ProductUiStateBadges(
                    badges = badgeResult.badges,
                )
            }

            BadgeResult.None -> {
                val cachedProduct = repo.dataSource.get(salePageId)
                // For a cached product whose statusDef is Hidden, the id becomes -1 and the cached
                // sale page code is passed. Otherwise the wrapper's id is used with a null code,
                // and a missing cached product reports Normal.
                return ProductCardEvent.ProductUiStateUnavailable(
                    salePageId = if (cachedProduct?.statusDef == SalePageKindDef.Hidden) {
                        -1
                    } else {
                        salePageWrapper.getSalePageId()
                    },
                    code = if (cachedProduct?.statusDef == SalePageKindDef.Hidden) {
                        cachedProduct.salePageCode
                    } else {
                        null
                    },
                    statusDef = cachedProduct?.statusDef ?: SalePageKindDef.Normal,
                )
            }
        }
    }

    /**
     * Does nothing for a sale page without a card state.
     */
    fun updateFavorite(salePageId: Int) {
        val cached = cardStates.get(salePageId) ?: return
        val store = FavoriteStore(repo.context)
        // A null wrapper id falls back to 0, and its string form is then looked up among the
        // stored favorite ids.
        val wrapperId = repo.getSalePageId(salePageId) ?: 0
        cardStates.put(
            salePageId,
            cached.copy(
                favorite = cached.favorite.copy(
                    isFavorite = store.ids.contains(wrapperId.toString()),
                ),
            ),
        )
    }
}
