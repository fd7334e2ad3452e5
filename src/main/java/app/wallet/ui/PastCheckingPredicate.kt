/*
 * True for any state declared after Checking in the enum.
 */
package app.wallet.ui

object PastCheckingPredicate : (CheckingStateHolder.State) -> Boolean {
    override fun invoke(s: CheckingStateHolder.State) = s.ordinal > CheckingStateHolder.State.Checking.ordinal
}
