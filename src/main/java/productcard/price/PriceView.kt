package productcard.price

import android.widget.TextView
import productcardprice.PriceBinder

/** Shows [price] on a card: the currency in [currencyText], the amount in [amountText]; both hidden without a price. */
class PriceView(private val currencyText: TextView, private val amountText: TextView, private val price: Double?) {
    fun show() = PriceBinder(currencyText, amountText, price).bind()
}
