/*
 * Reports whether authentication succeeded, then refreshes the selected card's biometric flag from
 * key enrollment.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.SelectedCard
import com.garravio.sdk.wallet.StateHolder

private class PaymentResultHandler(
    private val onResult: (Boolean) -> Unit,
    private val stateHolder: StateHolder,
    private val checker: BiometricAuthenticator2
): (AuthResult) -> Unit {
    override fun invoke(result: AuthResult) {
        onResult(result == AuthResult.Success)
        // Precondition: the state must hold a SelectedCard, or this cast throws.
        val selected = stateHolder.selectedCardState.value as SelectedCard
        selected.biometricEnabled.value = checker.hasEnrolledKey()
    }
}
