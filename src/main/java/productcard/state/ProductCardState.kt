/*
 * Gives this package a name for the shared product card state.
 */
package productcard.state

typealias ProductCardState = product.card.ProductCardState
