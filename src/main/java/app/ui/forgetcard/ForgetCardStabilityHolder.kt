/*
 * Declares a single object with no members or state.
 */
package app.ui.forgetcard

object ForgetCardStabilityHolder
