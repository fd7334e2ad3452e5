package com.torlanix.product.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import priceformat.PriceFormatter
import java.math.BigDecimal

/** A card's price with its suggested price struck through beside it. */
class ProductPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val priceTextView = TextView(context)
    val suggestPriceTextView = TextView(context)

    init {
        addView(priceTextView)
        addView(suggestPriceTextView)
    }

    /** Without a suggested price only the price shows. */
    fun bindPrice(price: BigDecimal, suggestPrice: BigDecimal?) =
        PriceFormatter(priceTextView, suggestPriceTextView).bind(price, suggestPrice ?: BigDecimal.ZERO)
}
