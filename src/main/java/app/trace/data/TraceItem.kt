/*
 * Holds what a favourites row needs to show one sale page. Every field after suggestPrice has a
 * default: regular price display, no points price, tags or promotions, and start and end times of
 * 0.
 */
package app.trace.data

import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import com.torlanix.data.model.salepage.PriceDisplayType
import com.torlanix.graphql.api.FavoriteListQuery
import datetime.ProductDateTime
import java.math.BigDecimal

/** One favourite (traced) sale page of the member's list. */
data class TraceItem(
    val salePageId: Int?,
    val title: String?,
    val imageUrl: String?,
    val price: BigDecimal?,
    val suggestPrice: BigDecimal?,
    val priceDisplayType: PriceDisplayType = PriceDisplayType.Price,
    val pointsPayPrice: BigDecimal? = null,
    val pointsPayPoints: Int? = null,
    val displayTagGroups: List<DisplayTagGroup>? = null,
    val startDateTime: ProductDateTime = ProductDateTime(0L),
    val endDateTime: ProductDateTime = ProductDateTime(0L),
    val pricePromotions: List<PricePromotion>? = null,
    val isOversea: Boolean = false,
    val isTaxExempt: Boolean = false,
) {
    companion object {
        /** The list's favourites in the server's order, missing entries left out. */
        fun fromFavorites(favorites: List<FavoriteListQuery.Favorite?>): List<TraceItem> = favorites.filterNotNull().map {
            // Only the id, title, picture URL and the two prices come from the query. The prices
            // become BigDecimal, or stay null when absent, and the other fields keep their
            // defaults.
            TraceItem(it.salePageId, it.title, it.picUrl, it.price?.toBigDecimal(), it.suggestPrice?.toBigDecimal())
        }
    }
}
