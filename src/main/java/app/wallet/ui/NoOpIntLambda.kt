/*
 * A shared lambda that accepts an Int and discards it.
 */
package app.wallet.ui

val NoOpIntLambda: (Int) -> Unit = { }
