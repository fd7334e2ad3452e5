/*
 * Gives this package a name for the shared product card state.
 */
package productcardmodel

typealias ProductCardState = product.card.ProductCardState
