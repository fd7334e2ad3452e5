/*
 * Turns the hot sale ranking query's rows into display items, one per row and in the same order,
 * so a list can show them without the query types. Numeric prices become BigDecimal through
 * valueOf, and a missing price stays null. The price display type is matched by exact enum
 * constant name, so a differently cased or unknown name falls back to Price.
 */
package model

import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import com.torlanix.data.model.salepage.PriceDisplayType
import com.torlanix.graphql.api.hotsale.HotSaleRankingListQuery
import java.math.BigDecimal

/** One product of the hot sale ranking. */
data class HotSaleRankingItem(
    val id: Int?,
    val title: String?,
    val imageUrl: String?,
    val price: BigDecimal?,
    val suggestPrice: BigDecimal?,
    val priceDisplayType: PriceDisplayType,
    val pairsPrice: BigDecimal?,
    val rank: Int?,
    val displayTags: List<DisplayTagGroup>?,
    val promotionPrices: List<PricePromotion>,
    val isSoldOut: Boolean,
) {
    companion object {
        /** The ranking's products in the order the server ranked them; an unknown price display type is a plain price. */
        fun from(list: List<HotSaleRankingListQuery.HotSaleRankingList>): List<HotSaleRankingItem> = list.map {
            // Each item starts with no display tags (null) and no promotion prices (empty list); a
            // null isSoldOut counts the same as false, so only an explicit true marks the product
            // sold out.
            HotSaleRankingItem(
                id = it.salePageId,
                title = it.title,
                imageUrl = it.picUrl,
                price = it.price?.let(BigDecimal::valueOf),
                suggestPrice = it.suggestPrice?.let(BigDecimal::valueOf),
                priceDisplayType = PriceDisplayType.values().firstOrNull { type -> type.name == it.priceDisplayType } ?: PriceDisplayType.Price,
                pairsPrice = it.pairsPrice?.let(BigDecimal::valueOf),
                rank = it.rank,
                displayTags = null,
                promotionPrices = emptyList(),
                isSoldOut = it.isSoldOut == true,
            )
        }
    }
}
