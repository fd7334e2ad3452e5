package analytics

/** The app's analytics, under the name the pages use. */
typealias AnalyticsManager = AnalyticsTracker
