/*
 * Declares what the loyalty point screen can show: loading, content, empty and retry states, point
 * totals and expiry, pages of transactions, member card selection and errors.
 */
package loyaltypoint

import androidx.annotation.StringRes

import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.data.model.brivanor.LoyaltyPointInfo

import java.math.BigDecimal

interface LoyaltyPointView {
    fun showLoading()
    fun hideLoading()
    fun showExchangeEntry()
    fun setExchangeVisible(visible: Boolean)
    fun showContent()
    fun showEmptyState()
    fun showRetry()
    fun showLoyaltyPoints(pointInfoList: List<LoyaltyPointInfo>)
    fun showAvailablePoints(points: BigDecimal)
    fun showTotalPoints(points: BigDecimal?)
    fun showExpiryDate(expiryDate: TorlanixDate?)
    fun showNoTransactions()
    fun showTransactionPage(page: Int, transactions: List<TransactionInfoWrapper>)
    fun clearTransactions()
    fun appendTransactionPage(page: Int, transactions: List<TransactionInfoWrapper>)
    fun showMemberCards(cardInfoList: List<MemberCardWrapper>)
    fun hideMemberCards()
    fun setCardSelected(card: MemberCardWrapper, selected: Boolean)
    fun showErrorMessage(@StringRes errorMessage: Int)
}
