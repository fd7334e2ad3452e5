package tracking

import advertising.AnalyticsHolder

/** The app's tracking calls, sent to the analytics tracker. */
class TrackingManager private constructor() {
    /**
     * A brand was picked in the brand filter: its id and name, the price range set (null: no
     * bound), the position the filter was opened from, the locale shown and the screen.
     */
    fun trackBrandSelect(brandId: String, brandName: String, minPrice: Double?, maxPrice: Double?, position: String, locale: String, screen: String?) =
        AnalyticsHolder.getInstance().trackEvent("brand_select", brandId, brandName, screen, "${minPrice ?: ""}-${maxPrice ?: ""}@$position", locale)

    companion object {
        private val instance = TrackingManager()

        @JvmStatic
        fun getInstance(): TrackingManager = instance
    }
}
