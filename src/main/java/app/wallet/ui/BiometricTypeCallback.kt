/*
 * Adapter that maps a BiometricType to an AuthResult through fromType and forwards it.
 */
package app.wallet.ui

class BiometricTypeCallback(private val onResult: (AuthResult) -> Unit) : (BiometricType) -> Unit {
    override fun invoke(type: BiometricType) {
        val state = AuthResult.fromType(type)
        onResult(state)
    }
}
