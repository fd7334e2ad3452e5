/*
 * bind formats both prices with a dollar sign, thousands grouping and at most two decimals: 1234.5
 * gives "$1,234.5" and 1000 gives "$1,000".
 */
package priceformat

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import java.math.BigDecimal
import java.text.DecimalFormat

/** Shows a price and, struck through, the suggested price when it is higher. */
class PriceFormatter(private val priceView: TextView, private val suggestPriceView: TextView) {
    fun bind(price: BigDecimal, suggestPrice: BigDecimal) {
        priceView.text = format(price)
        suggestPriceView.text = format(suggestPrice)
        suggestPriceView.paintFlags = suggestPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The strike-through flag is set on every bind; equal prices hide the suggested one.
        suggestPriceView.visibility = if (suggestPrice > price) View.VISIBLE else View.GONE
    }

    companion object {
        fun format(price: BigDecimal): String = "$" + DecimalFormat("#,##0.##").format(price)
    }
}
