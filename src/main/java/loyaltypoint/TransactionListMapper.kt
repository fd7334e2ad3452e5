/*
 * Validates a transaction response and converts its list through
 * LoyaltyPointModel.mapTransactions, so Transaction entries resolve against whatever linkEnabled
 * the model holds at that moment.
 */
package loyaltypoint

import api.ReturnCode

import com.torlanix.data.model.brivanor.TransactionReturnCode
import com.torlanix.brivanor.v2.loyaltypoint.ApiErrorException

class TransactionListMapper(private val model: LoyaltyPointModel) : (TransactionReturnCode) -> List<TransactionInfoWrapper> {

    override fun invoke(transactionReturnCode: TransactionReturnCode): List<TransactionInfoWrapper> {
        // Any return code other than API0001 throws ApiErrorException carrying the response
        // message.
        if (ReturnCode.API0001.toString() != transactionReturnCode.returnCode) {
            throw ApiErrorException(transactionReturnCode.message)
        }

        return model.mapTransactions(transactionReturnCode.data.transactionList)
    }
}
