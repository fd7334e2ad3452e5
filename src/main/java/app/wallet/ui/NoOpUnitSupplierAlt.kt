/*
 * No-argument function that likewise does nothing when invoked, returning Unit.
 */
package app.wallet.ui

private object NoOpUnitSupplierAlt: () -> Unit {
    override fun invoke() {

    }
}
