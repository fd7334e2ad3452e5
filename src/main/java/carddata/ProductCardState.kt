/*
 * Gives product.card.ProductCardState the second name carddata.ProductCardState, for one type.
 */
package carddata

typealias ProductCardState = product.card.ProductCardState
