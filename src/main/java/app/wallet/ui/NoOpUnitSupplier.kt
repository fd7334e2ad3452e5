/*
 * No-argument function that does nothing when invoked, filling a Unit callback.
 */
package app.wallet.ui

private object NoOpUnitSupplier: () -> Unit {
    override fun invoke() {

    }
}
