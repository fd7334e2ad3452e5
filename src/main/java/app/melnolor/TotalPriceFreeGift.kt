/*
 * Immutable value holding a free-gift match flag with its condition and discount titles.
 */
package app.melnolor

data class TotalPriceFreeGift(
    val type: BannerViewHolder,
    val isMatched: Boolean,
    val conditionTitle: String,
    val discountTitle: String
) : LoyaltyPointView
