package cart

import app.cart.ShoppingCartApi
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlanix.base.config.AppConfigHelper
import io.reactivex.Flowable
import shoppingcart.CartApiProvider
import shoppingcart.CartDataStore
import shoppingcart.CartItemMatcher
import shoppingcart.SkuIdMatcher
import shoppingcart.TelreMexProcessor

/**
 * The cart's local data, kept by [store]: the shop's cart answer, in promotion groups
 * (PromotionList, each with its sale items under TelreMex). Quantities and removals change the
 * kept cart and the shop's, and the store's callback is told of the data after each change.
 */
class ShoppingCartDataManager(private val apiModule: CartApiProvider, val store: CartDataStore) {
    /** Told about the cart data a CartDataStore keeps. */
    interface Callback {
        fun onCartChanged(data: JsonObject)
    }

    /** Loads the member's cart from the shop and keeps it, each line with the delivery picks kept on it; gives the kept cart's data. */
    fun load(shopId: Int): Flowable<JsonObject> = apiModule.cartApi().getShoppingCart(shopId).map { body ->
        val root = JsonParser.parseString(body).asJsonObject
        if (root["ReturnCode"]?.asString != "API0001") throw IllegalStateException(root["Message"]?.asString.orEmpty())
        val kept = data()?.getAsJsonArray("PromotionList")?.flatMap { it.asJsonObject.getAsJsonArray("TelreMex") }.orEmpty()
        CartDataStore.getDataObject(root).getAsJsonArray("PromotionList")?.flatMap { it.asJsonObject.getAsJsonArray("TelreMex") }?.forEach { line ->
            val picks = kept.firstOrNull(CartItemMatcher(cartItem(line.asJsonObject)))?.asJsonObject ?: return@forEach
            listOf("SelectedDeliveryPeriod", "SelectedMaxDeliveryCount").forEach { key -> picks[key]?.let { line.asJsonObject.add(key, it) } }
        }
        store.saveDefaultData(root.toString())
        CartDataStore.getDataObject(store.loadDefaultData())
    }

    /** The kept cart's data; null while no cart is kept. */
    fun data(): JsonObject? = runCatching { CartDataStore.getDataObject(store.loadDefaultData()) }.getOrNull()

    /** Sets the item's quantity in the kept cart; the shop's cart takes the difference. */
    fun updateQuantity(item: CartItem) {
        val kept = data()?.getAsJsonArray("PromotionList")?.flatMap { it.asJsonObject.getAsJsonArray("TelreMex") }
            ?.firstOrNull(CartItemMatcher(item))?.asJsonObject?.get("Qty")?.asInt ?: return
        change { groups -> groups.forEach { CartDataStore.updateQuantities(it.asJsonObject.getAsJsonArray("TelreMex"), item) } }
        send(item, item.getQty() - kept)
    }

    /** Takes the item out of its promotion group, and the group out of the cart once it is empty; the shop's cart too. */
    fun remove(item: CartItem) {
        change { groups -> groups.removeAll(TelreMexProcessor(store, item)) }
        send(item, -item.getQty())
    }

    /**
     * Adds [qty] of the item's SKU to the shop's cart (takes them out when negative), so that it has
     * the kept cart's lines; when the shop refuses, the cart is loaded from it when it next shows.
     */
    private fun send(item: CartItem, qty: Int) {
        ShoppingCartApi.addToCart(AppConfigHelper.getShopId(), item.getSalePageId().toLong(), item.getSaleProductSkuId(), qty, "", 0, true)
            .subscribe({ body ->
                if (JsonParser.parseString(body).asJsonObject["ReturnCode"]?.asString != "API5101") CartRefreshFlag.needsRefresh = true
            }, { CartRefreshFlag.needsRefresh = true })
    }

    /** Keeps [value] under [key] on the item's line (a regular order's chosen delivery period and count). */
    fun select(item: CartItem, key: String, value: JsonElement) = change { groups ->
        groups.flatMap { it.asJsonObject.getAsJsonArray("TelreMex") }.filter(CartItemMatcher(item)).forEach { it.asJsonObject.add(key, value) }
    }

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
