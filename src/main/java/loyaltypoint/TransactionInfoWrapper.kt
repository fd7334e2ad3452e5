/*
 * Carries one transaction as built by LoyaltyPointModel.mapTransactions, with occurType already
 * resolved into a LoyaltyPointTransactionType.
 */
package loyaltypoint

import com.torlanix.data.model.gson.TorlanixDate

import java.math.BigDecimal

data class TransactionInfoWrapper(
    val code: String?,
    val date: TorlanixDate,
    val points: BigDecimal,
    val occurType: LoyaltyPointTransactionType,
    val displayForOccurType: String?,
    val displayForOrderId: String?,
    val description: String?,
    val displayForOccurInfo: String?
)
