package analytics

/** GA events, sent through AnalyticsTracker. */
class GaTracker private constructor() {
    /** An event of category and label; action defaults to the screen it was sent from. */
    fun trackEvent(category: String, action: String?, label: String, viewFrom: String?, value: Long?, screenName: String?) {
        AnalyticsTracker.getInstance().sendEvent(category, action ?: viewFrom.orEmpty(), label)
    }

    companion object {
        private val instance = GaTracker()

        @JvmStatic
        fun getInstance(): GaTracker = instance
    }
}
