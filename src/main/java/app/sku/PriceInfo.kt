/*
 * Describes a price either as a single value with a suggested price, or as min and max bounds for
 * both, each with an optional points-pay price, points and label.
 */
package app.sku

import java.math.BigDecimal

sealed class PriceInfo {

    data class Price(
        val price: BigDecimal,
        val suggestPrice: BigDecimal,
        val pointsPayPrice: BigDecimal?,
        val pointsPayPoint: Int?,
        val priceLabel: String?
    ) : PriceInfo()

    data class PriceRange(
        val minPrice: BigDecimal,
        val maxPrice: BigDecimal,
        val minSuggestPrice: BigDecimal,
        val maxSuggestPrice: BigDecimal,
        val pointsPayPrice: BigDecimal?,
        val pointsPayPoint: Int?,
        val priceLabel: String?
    ) : PriceInfo()
}
