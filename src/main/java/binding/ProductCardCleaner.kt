/*
 * Gives cardbinding.ProductCardCleaner the second name binding.ProductCardCleaner, for one
 * interface.
 */
package binding

typealias ProductCardCleaner = cardbinding.ProductCardCleaner
