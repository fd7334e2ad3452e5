/*
 * Binds one TransactionInfoWrapper to a list row: a type label, order number and description lines
 * that collapse when empty, a formatted date with time, and a signed, colored points figure. The
 * view fields are lateinit, so they must be assigned before bind is called, or reading them
 * throws.
 */
package loyaltypoint

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import java.math.BigDecimal
import java.text.DecimalFormat



import dateformat.ExpireDateFormatter

import theme.ThemeColorHelper
import com.torlanix.R

class TransactionViewHolder2(view: View) : TransactionViewHolder(view) {
    var transaction: TransactionInfoWrapper? = null

    lateinit var typeView: TextView

    lateinit var descriptionView: TextView

    lateinit var orderIdView: TextView

    lateinit var pointsView: TextView

    lateinit var dateView: TextView

    lateinit var iconView: ImageView

    override fun bind(transaction: TransactionInfoWrapper) {
        this.transaction = transaction

        typeView.text = transaction.displayForOccurType
        // The icon appears only for the Transaction type, so TransactionNoDetail and all other
        // types hide it. INVISIBLE keeps the icon's space in the layout.
        iconView.visibility = if (transaction.occurType == LoyaltyPointTransactionType.Transaction) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // GONE removes the order and description lines from the layout when their text is null or
        // empty.
        if (transaction.displayForOrderId.orEmpty().isNotEmpty()) {
            orderIdView.visibility = View.VISIBLE
            orderIdView.text = itemView.resources.getString(R.string.member_loyalty_point_order_number, transaction.displayForOrderId)
        } else {
            orderIdView.visibility = View.GONE
        }

        if (transaction.description.orEmpty().isNotEmpty()) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = transaction.description
        } else {
            descriptionView.visibility = View.GONE
        }

        dateView.text = ExpireDateFormatter(transaction.date).apply {
            showTime = true
        }.toString()

        val number = transaction.points
        // The pattern groups thousands. Raising maximumFractionDigits to 99 keeps the full
        // fraction instead of rounding to one digit, and the + prefix marks gains. For example,
        // 1234.56 shows as +1,234.56 and -5 shows as -5.
        val decimalFormat = DecimalFormat("#,##0.#")
        decimalFormat.maximumFractionDigits = 99
        decimalFormat.positivePrefix = "+"
        pointsView.text = decimalFormat.format(number)

        // Negative amounts use the themed red resolved from cms_color_regularRed; zero and
        // positive amounts are black.
        pointsView.setTextColor(if (number < BigDecimal.ZERO) ThemeColorHelper.getInstance().resolveColor(itemView.resources.getColor(R.color.cms_color_regularRed)) else Color.BLACK)
    }
}
