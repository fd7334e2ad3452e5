/*
 * Handles an add-to-cart tap for the product card currently held in salePageState. It loads the
 * sale page wrapper, an optional regular order and the sale page info from repo, compares the page
 * badges with the list from MemberCollectionRepo, and then either stops with a message, a redirect
 * or a restricted dialog, or branches on the page status. Only the Normal status can add to the
 * cart directly, and every outcome is reported by posting LiveData events. A click event is posted
 * first, and the progress Hide event is posted in finally on every path through the try.
 */
package productcard

import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.config.SoldOutActionType
import com.torlanix.data.model.salepagev2info.RegularSalePageChecker
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.product.ProductDialogUtils
import kotlin.coroutines.cancellation.CancellationException
import membercollection.MemberCollectionRepo
import productcheck.CheckResult
import productcheck.ProductTrackingUtils
import salepagestatus.StatusDef
import shoppingcart.ShoppingCartStateHolder

suspend fun SalePageViewModel.addToShoppingCart(
    isShareToBuyCheck: Boolean,
    quantityArg: Int?,
) {
    // With no state value the function returns before the try, so no click, progress or Hide event
    // is posted.
    val productCard = this.salePageState.value ?: return (Unit)
    // These lambdas only post events; the Hide one runs in finally, so early returns and caught
    // failures still clear the progress shown for share-to-buy checks.
    val addToFavPostUpdate = {
        this.cartEvent.postValue(SendClickShoppingCartEvent(productCard))
    }
    val addShareToBuyEvent = {
        this.progressEvent.postValue(ProgressEvent.Show)
    }
    val ecommerceEventVoid = {
        this.progressEvent.postValue(ProgressEvent.Hide)
    }
    try {
        addToFavPostUpdate()
        if (isShareToBuyCheck) {
            addShareToBuyEvent()
        }

        val salePageId = productCard.salePageId
        val code = productCard.salePageCode
        val isHidden = productCard.statusDef == SalePageKindDef.Hidden
        // Hidden pages are looked up by code and all others by the numeric id as text, and the
        // same key is used for all three repo calls.
        val salePageWrapper =
            repo.getSalePageWrapper(if (isHidden) code else salePageId.toString())
        // The regular order is fetched only for regular-order pages; otherwise null is passed on
        // to ShowSkuEvent.
        val regularOrder = if (RegularSalePageChecker.isRegularOrderSalePage(salePageWrapper.majorList)) {
            repo.getRegularOrder(if (isHidden) code else salePageId.toString())
        } else {
            null
        }
        val salePageInfo = repo.getSalePageInfo(if (isHidden) code else salePageId.toString())

        val badges = salePageInfo.badges
        val memberCollectionRepo = MemberCollectionRepo()
        val collectionList = memberCollectionRepo.getCollectionList()
        val result = ProductTrackingUtils.compare(badges, collectionList)

        when (result) {
            is CheckResult.Message -> {
                this.clickEvent.postValue(ClickEvent.ShowMessage(result.message))
                // Returning here still runs the finally block, so progress is hidden.
                return@addToShoppingCart
            }
            CheckResult.Redirect -> {
                this.clickEvent.postValue(
                    ClickEvent.OpenSalePage(
                        productCard.salePageId,
                        productCard.salePageCode,
                        productCard.statusDef
                    )
                )
                return@addToShoppingCart
            }
            // PassWithNotice follows the same path as Pass.
            CheckResult.Pass, is CheckResult.PassWithNotice -> {
                if (productCard.isRestricted) {
                    // Comparing with true makes an unset (null) confirmation count as not
                    // confirmed.
                    if (ProductDialogUtils.restrictedProductConfirmed.value != true) {
                        this.clickEvent.postValue(ClickEvent.ShowRestrictedDialog)
                        return@addToShoppingCart
                    }
                }

                val postEvent: (ClickEvent) -> Unit = { event ->
                    SalePageViewModel.postEvent(this, event)
                }

                // valueOf throws for a name with no matching constant; the general catch below
                // absorbs it, so only Hide is posted.
                when (StatusDef.valueOf(salePageWrapper.getStatusDef())) {
                    StatusDef.NoStart -> postEvent(ClickEvent.NotStarted)
                    StatusDef.SoldOut -> {
                        // A sold-out page opens the SKU sheet only when back-in-stock alerts apply
                        // and the page has SKUs or selection is forced; otherwise a plain SoldOut
                        // is posted.
                        if (SoldOutActionType.fromValue(salePageWrapper.soldOutActionType) == SoldOutActionType.BACK_IN_STOCK_ALERT &&
                            (salePageWrapper.hasSKU() || AppConfigHelper.isSkuSelectionForced())) {
                            val specChartData = salePageInfo.specChartData
                            this.showSkuEvent.postValue(ShowSkuEvent(salePageWrapper, regularOrder, specChartData))
                        } else {
                            postEvent(ClickEvent.SoldOut)
                        }
                    }
                    StatusDef.UnListing -> postEvent(ClickEvent.NotAvailable)
                    StatusDef.IsClosed -> postEvent(ClickEvent.NotAvailable)
                    StatusDef.Normal -> {
                        // Share-to-buy pages stop here without touching the cart.
                        if (salePageWrapper.isShareToBuy()) {
                            postEvent(ClickEvent.ShareToBuy)
                            return@addToShoppingCart
                        }

                        // Any of these three conditions opens the SKU sheet; only when none holds
                        // is the first SKU added directly.
                        if (salePageWrapper.hasSKU() ||
                            salePageWrapper.isPointsPayProduct() ||
                            AppConfigHelper.isSkuSelectionForced()) {
                            val specChartData = salePageInfo.specChartData
                            this.showSkuEvent.postValue(ShowSkuEvent(salePageWrapper, regularOrder, specChartData))
                        } else {
                            // first() throws on an empty list, which the general catch absorbs.
                            val skuPropertySet = salePageWrapper.skuPropertySetList.first().SaleProductSKUId

                            // Typed Any because the two repo calls return different result
                            // families, and the when below matches both.
                            val addResult: Any = if (quantityArg != null) {
                                repo.addToCartWithQuantity(salePageWrapper.salePageId, skuPropertySet, quantityArg)
                            } else {
                                repo.addToCart(salePageWrapper.salePageId, skuPropertySet)
                            }

                            when (addResult) {
                                is QuantityAddResult.Success -> {
                                    postEvent(ClickEvent.AddCartSuccess)
                                    // Posts the requested quantity, defaulting to 1; for example,
                                    // quantityArg 3 posts 3.
                                    this.skuSelectEvent.postValue(quantityArg ?: 1)
                                    this.ecommerceEvent.postValue(SendEcommerceEvent(salePageWrapper))
                                }
                                is QuantityAddResult.Failure -> {
                                    postEvent(ClickEvent.ShowMessage(addResult.message))
                                }
                                is AddResult.Success -> {
                                    this.addToCartResultEvent.postValue(ShoppingCartToast.Added)
                                    // The plain addToCart path carries no quantity, so 1 is
                                    // posted.
                                    this.skuSelectEvent.postValue(1)
                                    this.ecommerceEvent.postValue(SendEcommerceEvent(salePageWrapper))
                                }
                                is AddResult.PartialSuccess -> {
                                    this.handleAddToCartResult(addResult.result)
                                    this.skuSelectEvent.postValue(1)
                                    this.addToCartResultEvent.postValue(ShoppingCartToast.AddedWithMessage(addResult.message))
                                    this.ecommerceEvent.postValue(SendEcommerceEvent(salePageWrapper))
                                }
                                is AddResult.Failure -> {
                                    this.addToCartResultEvent.postValue(ShoppingCartToast.Error(addResult.message))
                                }
                            }
                            // Reached after every add result, including failures and unmatched
                            // types.
                            ShoppingCartStateHolder.set(null)
                        }
                    }
                }
            }
            else -> {
            }
        }
    } catch (e: CancellationException) {
        // Rethrown because CancellationException is itself an Exception and would otherwise be
        // swallowed by the next catch, breaking coroutine cancellation.
        throw e
    } catch (e: Exception) {
        // Failures end quietly; the loading state is still cleared below.
    } finally {
        ecommerceEventVoid()
    }
}
