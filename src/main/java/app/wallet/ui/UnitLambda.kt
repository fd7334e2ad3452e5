/*
 * No-op function object: calling it does nothing and returns Unit.
 */
package app.wallet.ui

object UnitLambda : () -> Unit {
    
    override fun invoke() {
    }
}
