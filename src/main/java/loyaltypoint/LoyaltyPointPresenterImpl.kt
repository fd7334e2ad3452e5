/*
 * Loads a member's loyalty point state and pushes it into the view, and pages in more transactions
 * on request. The load is a chain of three requests: display settings, then member info, then
 * loyalty data, each wrapped in a mapper that is given the model. The model is shared state:
 * setCardCode stores the card code, the mappers receive the model, and onNext reads its flags.
 * pointCount is set by each loaded state and bounds loadTransactions, so a load must succeed
 * before any page is fetched. Both subscriptions are added to disposableHelper.
 */
package loyaltypoint

import app.error.BaseSubscriber
import app.error.CompositeDisposableHelper
import app.main.ListOrResultMapper
import app.main.CalleNixMapper
import app.main.RxComposeHelper
import app.main.ShopStatusMapper
import app.main.VipDisplayMapper

import com.torlanix.base.api.TorlaNixApiClientV2
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.brivanor.LoyaltyPointInfo

import io.reactivex.observers.DisposableSingleObserver

import java.math.BigDecimal
import com.torlanix.R

class LoyaltyPointPresenterImpl(
    private val manager: LoyaltyPointModel,
    view: LoyaltyPointView2,
    private val disposableHelper: CompositeDisposableHelper,
) : LoyaltyPointPresenter {

    /**
     * The constructor's LoyaltyPointView2 is held through its LoyaltyPointView type, and every
     * view call below goes through that type.
     */
    private val view: LoyaltyPointView = view

    /**
     * Starts at 0, so loadTransactions returns early for every page until a state arrives; onNext
     * sets it to the state's count, or 0 when the state is null.
     */
    private var pointCount: Int = 0

    override fun setCardCode(cardCode: String) {
        // loadTransactions sends this code with each page request, and onNext matches cards
        // against it; when it is null, both fall back to the card flagged as default.
        manager.defaultCardCode = cardCode;
    }

    override fun loadLoyaltyPoints(pullToRefresh: Boolean) {
        // This view call is made before the request is built, so it happens before any result or
        // error arrives.
        if(!pullToRefresh) {
            view.hideLoading()
        }
        // Read on every call, so each load uses the member id that is current at that moment.
        val memberId: Int = AppConfigHelper.getMemberId()
        // concatMap runs each stage only after the previous one emits, and keeps results in order.
        disposableHelper.add(
            TorlaNixApiClientV2.getDisplaySettings(memberId)
                .map(VipDisplayMapper(DisplaySettingsMapper(manager), 1))
                .concatMap(CalleNixMapper(MemberInfoLoader(manager, memberId), 1) as io.reactivex.functions.Function<Any, org.reactivestreams.Publisher<List<MemberCardWrapper>>>)
                .concatMap(ListOrResultMapper(LoyaltyDataLoader(manager, memberId), 1) as io.reactivex.functions.Function<List<MemberCardWrapper>, org.reactivestreams.Publisher<LoyaltyPointState>>)
                .subscribeWith(object : app.error.BaseSubscriber<LoyaltyPointState>() {
                    // Each emitted state refreshes the whole screen; a null state is shown as a
                    // zero balance and a zero count.
                    public override fun onNext(o: LoyaltyPointState?) {
                        view.showLoading()
                        pointCount = o?.count ?: 0
                        val balancePointData = o?.balancePointData
                        view.showAvailablePoints(balancePointData?.totalBalancePoint ?: BigDecimal.ZERO)
                        val earliestExpirationPoint = balancePointData?.earliestExpirationPoint
                        if (earliestExpirationPoint == null) {
                            view.showTotalPoints(BigDecimal.ZERO)
                            view.showExpiryDate(null)
                        } else if ((earliestExpirationPoint.balancePoint?.compareTo(BigDecimal.ZERO) ?: 0) == 0) {
                            view.showTotalPoints(BigDecimal.ZERO)
                            view.showExpiryDate(null)
                        } else {
                            view.showExpiryDate(earliestExpirationPoint.expireDate)
                            view.showTotalPoints(earliestExpirationPoint.balancePoint)
                        }
                        // When the history tab is off, or the state or its balance data is
                        // missing, both lists are skipped.
                        if (o != null && balancePointData != null && balancePointData.isPointHistoryTabBarEnabled) {
                            val transactions = o.transactions
                            // Both lists empty or null means there is nothing to list, so only the
                            // exchange visibility changes.
                            if (balancePointData.pointList.isNullOrEmpty() && transactions.isNullOrEmpty()) {
                                view.setExchangeVisible(true)
                            } else {
                                if (!pullToRefresh) {
                                    view.showRetry()
                                }
                                var transactionInfoWrappers: List<TransactionInfoWrapper>?
                                if (transactions != null) {
                                    // Null becomes an empty list, so the view never receives null
                                    // here.
                                    transactionInfoWrappers = transactions.toList()
                                } else {
                                    transactionInfoWrappers = emptyList()
                                }
                                view.showTransactionPage(pointCount, transactionInfoWrappers)
                                var loyaltyPointWrappers: List<LoyaltyPointInfo>?
                                val pointList = balancePointData.pointList
                                if (pointList != null) {
                                    loyaltyPointWrappers = pointList.toList()
                                } else {
                                    loyaltyPointWrappers = emptyList()
                                }
                                view.showLoyaltyPoints(loyaltyPointWrappers)
                            }
                        } else {
                            view.setExchangeVisible(false)
                        }
                        // Whether an online card matches the selected card, or the default card when none is selected
                        val loyaltyCards = o?.expiringPoints
                        // Both branches also require isOnlineCard, and a null card list gives
                        // false.
                        val cardMemberChecked: Boolean =
                            if (this@LoyaltyPointPresenterImpl.manager.defaultCardCode == null) {
                                loyaltyCards != null && loyaltyCards.any { it.isOnlineCard && it.isDefault }
                            } else {
                                loyaltyCards != null && loyaltyCards.any {
                                    it.isOnlineCard && it.code == this@LoyaltyPointPresenterImpl.manager.defaultCardCode
                                }
                            }
                        // The exchange flag and a matching online card are both needed for
                        // clearTransactions; otherwise showNoTransactions runs.
                        if (this@LoyaltyPointPresenterImpl.manager.showPointExchangeCyteRo && cardMemberChecked) {
                            view.clearTransactions()
                        } else {
                            view.showNoTransactions()
                        }
                        if (this@LoyaltyPointPresenterImpl.manager.showPointSwapEntry) {
                            view.hideMemberCards()
                        } else {
                            view.showContent()
                        }
                        val memberCardList: List<MemberCardWrapper> = o?.expiringPoints ?: emptyList()
                        var selectedMemberCard: MemberCardWrapper? = null
                        if (this@LoyaltyPointPresenterImpl.manager.defaultCardCode == null) {
                            // firstOrNull picks the first match, so when several cards share a
                            // code or the default flag, the earliest wins.
                            selectedMemberCard = memberCardList.firstOrNull { memberCard -> memberCard.isDefault }
                        } else {
                            selectedMemberCard = memberCardList.firstOrNull { memberCard -> memberCard.code == this@LoyaltyPointPresenterImpl.manager.defaultCardCode }
                        }
                        if (AppConfigHelper.isMemberCardSelectionEnabled() && !memberCardList.isEmpty() && selectedMemberCard != null) {
                            // The flag is true only with more than one card: two cards give true,
                            // one gives false.
                            view.setCardSelected(selectedMemberCard, memberCardList.size > 1)
                            view.showMemberCards(memberCardList)
                        } else {
                            view.showEmptyState()
                        }
                        // Runs at the end of every onNext, whichever branches were taken above.
                        view.showExchangeEntry()
                    }

                    // A failure in any stage of the chain lands here; pointCount keeps its last
                    // value.
                    public override fun onError(e: Throwable?) {
                        view.showLoading()
                        view.showErrorMessage(R.string.member_loyalty_point_dialog_error)
                        view.showExchangeEntry()
                        view.showNoTransactions()
                        view.showContent()
                    }
                })
        )
    }

    override fun loadTransactions(page: Int) {
        // For example, with pointCount 3, page 3 returns without a request, and with pointCount 0
        // no page is ever fetched.
        if (page >= pointCount) {
            return
        }
        val memberId: Int = AppConfigHelper.getMemberId()
        // Asks for 20 items per page for the stored card code, which may be null.
        disposableHelper.add(
            RxComposeHelper.compose(
                TorlaNixApiClientV2.getApiService().getTransaction(
                    memberId, page, 20, manager.defaultCardCode
                ),
                "compose(...)"
            ).map(
                ShopStatusMapper(
                    TransactionListMapper(manager),
                    1
                ) as io.reactivex.functions.Function<com.torlanix.data.model.brivanor.TransactionReturnCode, List<TransactionInfoWrapper>>
            ).single(
                ArrayList<TransactionInfoWrapper>()
            ).subscribeWith(object : DisposableSingleObserver<List<TransactionInfoWrapper>>() {
                // single supplies an empty list when the mapped stream ends without an item.
                override fun onSuccess(transactionList: List<TransactionInfoWrapper>) {
                    view.appendTransactionPage(pointCount, transactionList)
                }

                // Only shows the message; pointCount and the pages already shown stay as they are.
                override fun onError(e: Throwable) {
                    view.showErrorMessage(R.string.member_loyalty_point_dialog_error)
                }
            })
        )
    }
}
