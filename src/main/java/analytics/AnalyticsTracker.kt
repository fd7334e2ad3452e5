package analytics

import android.content.Context
import android.util.Log
import com.torlanix.base.config.AppSettings
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's analytics events (GA events and favourite item tracking). No analytics SDK is in the
 * app, so each event is logged and kept in [events], newest last.
 */
class AnalyticsTracker private constructor() {
    /** An event name with its parameters. */
    data class Event(val name: String, val params: Map<String, Any?>)

    /** The tracking settings: the affiliation is the shop the app sells for. */
    class Config {
        fun getAffiliation(): String = "shop-${AppSettings.getShopId()}"
    }

    val config = Config()
    val events = CopyOnWriteArrayList<Event>()

    private fun log(name: String, vararg params: Pair<String, Any?>) {
        val event = Event(name, mapOf(*params))
        events += event
        Log.d("AnalyticsTracker", event.toString())
    }

    fun sendEvent(category: String, action: String, label: String) =
        log("ga_event", "category" to category, "action" to action, "label" to label)

    fun trackAddFavorite(context: Context, price: Double, itemId: Int, itemName: String, itemCategory: String?, affiliation: String) =
        log("add_to_wishlist", "price" to price, "item_id" to itemId, "item_name" to itemName, "item_category" to itemCategory, "affiliation" to affiliation)

    fun trackAddFavoriteItem(price: Double, itemId: String, itemName: String, itemVariant: String?, itemCategory: String?, itemBrand: String?, affiliation: String) =
        log("add_to_wishlist_item", "price" to price, "item_id" to itemId, "item_name" to itemName, "item_variant" to itemVariant, "item_category" to itemCategory, "item_brand" to itemBrand, "affiliation" to affiliation)

    fun trackRemoveFavorite(itemId: String, itemName: String, price: Double, itemCategory: String?, itemBrand: String?) =
        log("remove_from_wishlist", "item_id" to itemId, "item_name" to itemName, "price" to price, "item_category" to itemCategory, "item_brand" to itemBrand)

    /** A page was shared: how, what (id and title, of which kind) and the link sent. */
    fun trackShare(method: String, itemId: String?, title: String?, contentType: String, pageCode: String?, link: String) =
        log("share", "method" to method, "item_id" to itemId, "item_name" to title, "content_type" to contentType, "page_code" to pageCode, "link" to link)

    companion object {
        private val instance = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = instance
    }
}
