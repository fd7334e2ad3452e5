package advertising

import android.util.Log
import result.ProductRecommendResult

/**
 * The app's analytics tracker: each event is written to the log and kept in [events] for the
 * running session.
 */
class AnalyticsHolder private constructor() {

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

    companion object {
        private const val TAG = "Analytics"
        private val instance = AnalyticsHolder()

        @JvmStatic
        fun provide(): AnalyticsHolder = instance

        /** The tracker, for screens that take it up when they open. */
        val lazyInstance: Lazy<AnalyticsHolder> = lazy { instance }
    }
}
