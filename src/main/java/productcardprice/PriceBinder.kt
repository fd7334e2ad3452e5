package productcardprice

import android.view.View
import android.widget.TextView
import java.text.DecimalFormat

/** Shows a card's price: the currency in priceText1, the amount in priceText2; both hidden with no price. */
class PriceBinder(
    private val priceText1: TextView,
    private val priceText2: TextView,
    private val priceInfo: Double?,
) {
    fun bind() {
        val visibility = if (priceInfo == null) View.GONE else View.VISIBLE
        priceText1.visibility = visibility
        priceText2.visibility = visibility
        priceText1.text = CURRENCY
        priceText2.text = priceInfo?.let { DecimalFormat("#,##0.##").format(it) }
    }

    companion object {
        const val CURRENCY = "NT$"
    }
}
