/*
 * Predicate that is true when a sale-item JSON entry refers to the given cart item, as used by
 * TelreMexProcessor to remove entries.
 */
package shoppingcart

import cart.CartItem
import com.google.gson.JsonElement

/**
 * 每筆 sale item 資訊
 */
class CartItemMatcher(private val cartItem: CartItem) : (JsonElement) -> Boolean {
    override fun invoke(param: JsonElement): Boolean {
        val jsonElement: JsonElement = param
        // A missing key yields null here, so asInt throws NullPointerException.
        val salePageId = jsonElement.asJsonObject["SalePageId"].asInt
        val skuId = jsonElement.asJsonObject["SaleProductSKUId"].asInt
        val groupId = jsonElement.asJsonObject["SalePageGroupSeq"].asInt

        // PointsPayPair may be null; the id then defaults to 0
        val pointsPayId =
            if (jsonElement.asJsonObject["PointsPayPair"].isJsonNull) 0 else
                jsonElement.asJsonObject["PointsPayPair"].asJsonObject
                    .get("PointsPayId").asInt

        // All four ids must equal the item's, and SKU ids are compared as Long.
        return (salePageId == cartItem.getSalePageId()
                && skuId.toLong() == cartItem.getSaleProductSkuId().toLong()
                && groupId == cartItem.getSalePageGroupSeq()
                && pointsPayId == cartItem.getPointsPayId())
    }
}
