/*
 * Holds the state shared by the loaders and mappers, and turns raw transactions into display
 * wrappers. DisplaySettingsMapper writes the two show flags, MemberInfoLoader fills
 * defaultCardCode, and LoyaltyDataLoader writes linkEnabled before it maps transactions. The
 * result of mapTransactions therefore depends on that order.
 */
package loyaltypoint

import com.torlanix.data.model.brivanor.TransactionInfo

class LoyaltyPointModel(val service: TelriNexRepository) {
    var defaultCardCode: String? = null
    var showPointExchangeCyteRo: Boolean = false
    var showPointSwapEntry: Boolean = false
    var linkEnabled: Boolean? = null

    /**
     * A null list yields an empty list. Each occurType string is matched against the toString() of
     * the LoyaltyPointTransactionType constants, and any value that matches none becomes
     * OthersTransaction.
     */
    fun mapTransactions(transactions: List<TransactionInfo>?): List<TransactionInfoWrapper> {
        return transactions?.map {
            TransactionInfoWrapper(
                code = it.code,
                date = it.date,
                points = it.points,
                occurType = when (it.occurType) {
                    LoyaltyPointTransactionType.Transaction.toString() -> {
                        // Only an explicit true keeps the detail type; false and null both give
                        // TransactionNoDetail.
                        if (linkEnabled == true) {
                            LoyaltyPointTransactionType.Transaction
                        } else {
                            LoyaltyPointTransactionType.TransactionNoDetail
                        }
                    }
                    LoyaltyPointTransactionType.CustomerService.toString() -> LoyaltyPointTransactionType.CustomerService
                    LoyaltyPointTransactionType.SystemSchedule.toString() -> LoyaltyPointTransactionType.SystemSchedule
                    LoyaltyPointTransactionType.CyteRoExchange.toString() -> LoyaltyPointTransactionType.CyteRoExchange
                    LoyaltyPointTransactionType.Promotion.toString() -> LoyaltyPointTransactionType.Promotion
                    else -> LoyaltyPointTransactionType.OthersTransaction
                },
                displayForOccurInfo = it.displayForOccurInfo,
                displayForOccurType = it.displayForOccurType,
                displayForOrderId = it.displayForOrderId,
                description = it.description
            )
        } ?: emptyList()
    }
}
