/*
 * A shared lambda that accepts an exception and discards it.
 */
package app.wallet.ui

val IgnoreExceptionLambda: (Exception) -> Unit = { }
