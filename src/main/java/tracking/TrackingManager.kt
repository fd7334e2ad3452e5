/*
 * Lets tracking code refer to AnalyticsHolder by the name TrackingManager.
 */
package tracking

typealias TrackingManager = advertising.AnalyticsHolder
