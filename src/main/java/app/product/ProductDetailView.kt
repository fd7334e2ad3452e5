/*
 * Lets this package refer to productholder.ProductDetailView by the same name.
 */
package app.product

typealias ProductDetailView = productholder.ProductDetailView
