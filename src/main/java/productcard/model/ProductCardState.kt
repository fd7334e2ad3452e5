/*
 * Gives this package a name for the shared product card state.
 */
package productcard.model

typealias ProductCardState = product.card.ProductCardState
