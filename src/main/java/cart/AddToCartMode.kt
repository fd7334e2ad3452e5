/*
 * Gives addtocart.AddToCartMode the second name cart.AddToCartMode, for one type.
 */
package cart

typealias AddToCartMode = addtocart.AddToCartMode
