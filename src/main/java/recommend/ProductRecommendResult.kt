/*
 * Lets this package use result's ProductRecommendResult by its plain name.
 */
package recommend

typealias ProductRecommendResult = result.ProductRecommendResult
