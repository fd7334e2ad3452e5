/*
 * Gives this package a name for the state mapper.
 */
package productcard.model

typealias ProductCardStateMapper = productcard.state.ProductCardStateMapper
