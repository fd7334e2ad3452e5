/*
 * Lets code in this package use tracking's ProductTrackingUtils by its plain name.
 */
package producttracking

typealias ProductTrackingUtils = tracking.ProductTrackingUtils
