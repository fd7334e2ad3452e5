package productcard

import android.content.Context
import productcard.repo.ProductCardConfig

/** The shop's product card settings as the list pages read them. */
class ProductCardConfigImpl(context: Context) {
    private val config = ProductCardConfig(context)

    /** Whether the cards show the suggested price next to the price. */
    fun isSuggestPriceShowPriceValue(): Boolean = config.isSuggestPriceShowPrice
}
