/*
 * Gives this package a name for the card cleaner type.
 */
package productcard.observer

typealias ProductCardCleaner = cardbinding.ProductCardCleaner
