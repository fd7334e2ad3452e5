/*
 * Lets code in this package use tracking's ProductTrackingUtils by its plain name.
 */
package productcheck

typealias ProductTrackingUtils = tracking.ProductTrackingUtils
