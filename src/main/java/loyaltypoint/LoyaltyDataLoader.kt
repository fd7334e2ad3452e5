/*
 * Builds the loyalty point screen state by fetching the balance, a transaction page and the
 * link-enable flag together, then combining them. The requests read model.defaultCardCode at the
 * moment invoke runs, so MemberInfoLoader must already have set it. The incoming card list is
 * passed through unchanged as expiringPoints.
 */
package loyaltypoint

import com.torlanix.base.api.TorlaNixApiClientV2
import com.torlanix.data.model.brivanor.TotalBalancePointReturnCode
import com.torlanix.data.model.brivanor.TransactionLinkEnableResult
import com.torlanix.data.model.brivanor.TransactionReturnCode

import io.reactivex.Flowable

import app.FlowableComposer

import api.ReturnCode

import com.torlanix.brivanor.v2.loyaltypoint.ApiErrorException

class LoyaltyDataLoader(private val model: LoyaltyPointModel, private val memberId: Int) : (List<MemberCardWrapper>) -> Flowable<LoyaltyPointState> {

    override fun invoke(memberCards: List<MemberCardWrapper>): Flowable<LoyaltyPointState> {
        // combineLatest calls the combiner only after all three sources have emitted, and again
        // whenever any of them emits later. An exception thrown inside the combiner ends the
        // stream with an error.
        return Flowable.combineLatest(
            FlowableComposer.compose(TorlaNixApiClientV2.getWebApiService().getLoyaltyPoints(memberId, model.defaultCardCode), "compose(...)"),
            FlowableComposer.compose(TorlaNixApiClientV2.getWebApiService().getTransaction(memberId, 0, 20, model.defaultCardCode), "compose(...)"),
            FlowableComposer.compose(TorlaNixApiClientV2.getWebApiService().getIsTransactionLinkEnable(memberId), "compose(...)")
        ) { loyaltyPointInfoResult: TotalBalancePointReturnCode, transactionReturnCode: TransactionReturnCode, linkEnableReturnCode: TransactionLinkEnableResult ->
            model.linkEnabled = linkEnableReturnCode.data?.enableLink

            if (ReturnCode.API0001.toString() != loyaltyPointInfoResult.returnCode) {
                throw ApiErrorException(loyaltyPointInfoResult.message)
            }

            if (ReturnCode.API0001.toString() != transactionReturnCode.returnCode) {
                throw ApiErrorException(transactionReturnCode.message)
            }

            // A failed link lookup still treats transaction details as linkable
            if (ReturnCode.API0001.toString() != linkEnableReturnCode.returnCode) {
                model.linkEnabled = true
            }

            val balancePointData = loyaltyPointInfoResult.data
            val transactions = model.mapTransactions(transactionReturnCode.data.transactionList)
            val count = transactionReturnCode.data.totalCount

            val state = LoyaltyPointState(0)
            state.balancePointData = balancePointData
            state.transactions = transactions
            state.count = count
            state.expiringPoints = memberCards
            state
        }
    }
}
