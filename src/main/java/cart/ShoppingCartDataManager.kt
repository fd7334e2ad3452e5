package cart

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Flowable
import shoppingcart.CartApiProvider
import shoppingcart.CartDataStore
import shoppingcart.SkuIdMatcher
import shoppingcart.TelreMexProcessor

/**
 * The cart's local data, kept by [store]: the shop's cart answer, in promotion groups
 * (PromotionList, each with its sale items under TelreMex). Quantities and removals change the
 * kept cart, and the store's callback is told of the data after each change.
 */
class ShoppingCartDataManager(private val apiModule: CartApiProvider, val store: CartDataStore) {
    /** Told about the cart data a CartDataStore keeps. */
    interface Callback {
        fun onCartChanged(data: JsonObject)
    }

    /** Loads the member's cart from the shop and keeps it; gives the kept cart's data. */
    fun load(shopId: Int): Flowable<JsonObject> = apiModule.cartApi().getShoppingCart(shopId).map { body ->
        val root = JsonParser.parseString(body).asJsonObject
        if (root["ReturnCode"]?.asString != "API0001") throw IllegalStateException(root["Message"]?.asString.orEmpty())
        store.saveDefaultData(body)
        CartDataStore.getDataObject(store.loadDefaultData())
    }

    /** The kept cart's data; null while no cart is kept. */
    fun data(): JsonObject? = runCatching { CartDataStore.getDataObject(store.loadDefaultData()) }.getOrNull()

    fun updateQuantity(item: CartItem) = change { groups ->
        groups.forEach { CartDataStore.updateQuantities(it.asJsonObject.getAsJsonArray("TelreMex"), item) }
    }

    /** Takes the item out of its promotion group, and the group out of the cart once it is empty. */
    fun remove(item: CartItem) = change { groups -> groups.removeAll(TelreMexProcessor(store, item)) }

    /** How many of the item's SKU the shop has; null when the cart doesn't say. */
    fun stockOf(item: CartItem): Int? =
        data()?.getAsJsonArray("SkuStockList")?.firstOrNull(SkuIdMatcher(item))?.asJsonObject?.get("SellingQty")?.asInt

    private fun change(edit: (JsonArray) -> Unit) {
        val root = store.loadDefaultData()
        val data = CartDataStore.getDataObject(root)
        edit(data.getAsJsonArray("PromotionList"))
        store.saveDefaultData(root.toString())
        store.callback?.onCartChanged(data)
    }

    companion object {
        /** The cart line of a sale item of the cart's data. */
        @JvmStatic
        fun cartItem(saleItem: JsonObject): CartItem {
            val pointsPay = saleItem["PointsPayPair"]
            return CartItem(
                saleItem["SalePageId"].asInt,
                saleItem["SaleProductSKUId"].asLong,
                saleItem["SalePageGroupSeq"].asInt,
                if (pointsPay == null || pointsPay.isJsonNull) 0 else pointsPay.asJsonObject["PointsPayId"].asInt,
                saleItem["Qty"].asInt,
            )
        }
    }
}
