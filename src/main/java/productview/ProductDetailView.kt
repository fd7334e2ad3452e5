/*
 * Lets this package use productholder's ProductDetailView by its plain name.
 */
package productview

typealias ProductDetailView = productholder.ProductDetailView
