/*
 * Keeps the cart's default data as one JSON string in SharedPreferences and offers Gson helpers
 * for parsed trees. preferences must be assigned before loadDefaultData or saveDefaultData runs.
 * getDataObject pulls out the Data object, and updateQuantities writes a cart item's quantity into
 * matching sale-item entries in place.
 */
package shoppingcart

import android.content.SharedPreferences
import cart.CartItem
import cart.ShoppingCartDataManager
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class CartDataStore {
    lateinit var preferences: SharedPreferences
    var callback: ShoppingCartDataManager.Callback? = null

    /**
     * The stored string must parse to a JSON object, or asJsonObject throws IllegalStateException.
     */
    fun loadDefaultData(): JsonObject {
        return JsonParser
                .parseString(preferences.getString("com.torlanix.shoppingcart.default.data", null))
                .asJsonObject
    }

    /**
     * commit writes synchronously on the calling thread, and its success flag is discarded.
     */
    fun saveDefaultData(value: String) {
        preferences
                .edit()
                .putString("com.torlanix.shoppingcart.default.data", value)
                .commit()
    }

    companion object {
        fun getDataObject(root: JsonObject): JsonObject {
            // Only a missing key falls back, and the new object is detached from root, so writes
            // to it never reach root.
            return root.get("Data")?.asJsonObject?: JsonObject()
        }

        /**
         * Matches on the same four keys as CartItemMatcher and sets Qty on every match. For
         * example, an entry with SalePageId 5, SKU 12, group 1 and a null PointsPayPair matches an
         * item with 5, 12, 1 and points id 0. A null array does nothing.
         */
        fun updateQuantities(saleItemInfoArray: JsonArray?, cartItem: CartItem) {
            saleItemInfoArray?.forEach {
                val jsonItem: JsonElement = it
                val salePageId: Int = jsonItem.asJsonObject.get("SalePageId").asInt
                val skuId = jsonItem.asJsonObject.get("SaleProductSKUId").asInt
                val groupId = jsonItem.asJsonObject.get("SalePageGroupSeq").asInt
                val pointsPairId =
                        if (jsonItem.asJsonObject.get("PointsPayPair").isJsonNull) {
                            0
                        } else {
                            jsonItem.asJsonObject.get("PointsPayPair").asJsonObject
                                    .get("PointsPayId").asInt
                        }
                if (salePageId == cartItem.getSalePageId() &&
                        skuId.toLong() == cartItem.getSaleProductSkuId().toLong() &&
                        groupId == cartItem.getSalePageGroupSeq() &&
                        pointsPairId == cartItem.getPointsPayId()) {
                    jsonItem.asJsonObject.addProperty("Qty", cartItem.getQty())
                }
            }
        }
    }
}
