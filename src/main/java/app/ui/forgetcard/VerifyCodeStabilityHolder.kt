/*
 * Declares a singleton object, the argument type that ForgetCardNavigation takes.
 */
package app.ui.forgetcard

object VerifyCodeStabilityHolder
