package advertising

import android.content.Context
import android.util.Log
import lazy.LazyValue
import result.ProductRecommendResult

/**
 * The app's analytics tracker: each event is written to the log and kept in [events] for the
 * running session.
 */
class AnalyticsHolder private constructor() : LazyValue<AnalyticsHolder> {

    /** The tracker is made with the app and is its own value. */
    override val value: AnalyticsHolder get() = this

    override fun isInitialized(): Boolean = true

    /** Every event tracked so far, oldest first, as its fields in call order. */
    val events = mutableListOf<List<String?>>()

    fun trackEvent(category: String?, label: String?, name: String?, screen: String?, value: String?, extra: String?) {
        val event = listOf(category, label, name, screen, value, extra)
        synchronized(events) { events.add(event) }
        Log.d(TAG, event.joinToString("|"))
    }

    /**
     * A recommendation list was shown: one event named after its source, listing the products'
     * sale page ids.
     */
    fun sendRecommend(result: ProductRecommendResult) {
        trackEvent(
            result.trackingInfo?.sourceType,
            result.products.joinToString(",") { it.salePageId.toString() },
            result.title,
            result.trackingInfo?.title,
            null,
            null
        )
    }

    fun trackEvent(category: String?, label: String?, name: String?) = trackEvent(category, label, name, null, null, null)

    fun logGaEvent(category: String?, action: String?, label: String?) = trackEvent(category, action, label)

    /** A screen was shown, under its analytics name. */
    fun trackScreenView(screenName: String, category: String?, label: String?) = trackEvent("screen_view", screenName, label, category, null, null)

    fun logRemoveFromWishList(id: String, title: String, price: Double, category: String?, imageUrl: String) =
        trackEvent("remove_from_wishlist", id, title, category, price.toString(), imageUrl)

    fun logAddToCartItem(id: Int, name: String) = trackEvent("add_to_cart_item", id.toString(), name)

    fun logAddToCartValue(context: Context, price: Double, id: Int, name: String, quantity: Int, eventId: String) =
        trackEvent("add_to_cart_value", id.toString(), name, quantity.toString(), price.toString(), eventId)

    /** The add-to-cart event with its item; [eventId] pairs it with the matching value event. */
    fun logAddToCart(
        quantity: Long, salePageId: String, title: String, price: Double, skuId: String, skuName: String,
        action: String, categoryText: String, imageUrl: String, categoryId: String, eventId: String,
        promotionId: String?, listName: String?, listId: String?,
    ) = trackEvent("add_to_cart", "$salePageId/$skuId", title, action, "$quantity x $price", eventId)

    fun trackAddToCart(context: Context, price: Double, productId: Int, title: String, category: String?, eventId: String) =
        trackEvent("add_to_cart_value", productId.toString(), title, category, price.toString(), eventId)

    fun trackFirebaseAddToCart(
        price: Double, productId: String, title: String, type: String, category: String?, imageUrl: String, eventId: String,
    ) = trackEvent("add_to_cart", productId, title, type, price.toString(), eventId)

    /** A banner (promotion) was tapped on a brand page. */
    fun trackPromotionClick(
        eventCategory: String, eventAction: String, eventLabel: String?, screenName: String, brandCode: String, promotionCode: String?,
    ) = trackEvent(eventCategory, eventAction, eventLabel, screenName, brandCode, promotionCode)

    /** A brand page was seen. */
    fun trackBrandView(screenName: String, brandName: String, brandId: String) =
        trackEvent("brand_view", brandId, brandName, screenName, null, null)

    /** The event tracker, as dialogs reach it. */
    object GaTracker {
        fun instance(): analytics.GaTracker = analytics.GaTracker.getInstance()
    }
    /** The screen the member is on was acted on. */
    /**
     * A brand was picked in the brand filter: its id and name, the price range set (null: no
     * bound), the position the filter was opened from, the locale shown and the screen.
     */
    fun trackBrandSelect(brandId: String, brandName: String, minPrice: Double?, maxPrice: Double?, position: String, locale: String, screen: String?) =
        trackEvent("brand_select", brandId, brandName, screen, "${minPrice ?: ""}-${maxPrice ?: ""}@$position", locale)

    fun sendScreenTrackingAction() = trackEvent("screen_action", null, null)

    fun trackSalePageSelect(price: Double, salePageId: Int, title: String) =
        trackEvent("select_item", salePageId.toString(), title, null, price.toString(), null)

    fun purchase(context: Context, price: Double, categoryId: Int, salePageId: Int, title: String, quantity: Int, eventId: String) =
        trackEvent("add_to_cart_value", salePageId.toString(), title, categoryId.toString(), "$quantity x $price", eventId)

    fun addShoppingCartForRemarketing(
        quantity: Int, salePageId: String, title: String, price: Double, skuId: String, skuName: String,
        type: String, categoryText: String, imageUrl: String, categoryId: String, eventId: String,
    ) = trackEvent("add_to_cart", "$salePageId/$skuId", title, type, "$quantity x $price", eventId)

    fun sendGaEvent(category: String, action: String, label: String) = trackEvent(category, action, label)

    /** A section of products was shown on a product page: their sale page ids. */
    fun trackSectionData(section: com.torlanix.product.ProductPageRepo.ProductListState) =
        trackEvent("view_item_list", section.products.joinToString(",") { it.salePageId.toString() }, null)

    /** The tracker, as the brand page's view tracking reaches it. */
    object GaTrackerProvider {
        fun getInstance(): AnalyticsHolder = instance
    }

    companion object {
        private const val TAG = "Analytics"
        @JvmField
        val instance = AnalyticsHolder()

        /** The tracker, for one-off events. */
        val event: AnalyticsHolder get() = instance

        @JvmStatic
        fun provide(): AnalyticsHolder = instance

        /** The tracker, for screens that take it up when they open. */
        val lazyInstance: Lazy<AnalyticsHolder> = lazy { instance }

        @JvmStatic
        fun getInstance(): AnalyticsHolder = instance

        /** A coupon analytics code, tracked as it is. */
        @JvmStatic
        fun trackEvent(code: String) = instance.trackEvent(code, null, null)
    }
}
