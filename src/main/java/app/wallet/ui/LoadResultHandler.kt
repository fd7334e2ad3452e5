package app.wallet.ui

import com.garravio.sdk.wallet.CardStateHolder

class LoadResultHandler(
    private val onResult: (Boolean) -> Unit,
    private val stateHolder: CardStateHolder,
    private val authenticator: BiometricAuthenticator2
) : (ResultCode) -> Unit {
    /**
     * onResult gets true only for Success. The enrollment flag is refreshed whatever the result.
     */
    override fun invoke(result: ResultCode) {
        // Report success status
        onResult(result == ResultCode.Success)
        
        // Update the biometric enrollment state
        val selectedCard = stateHolder.selectedCard
        val value = selectedCard.value
        
        // Check enrollment status and update value
        value.biometricEnrolled.value = authenticator.hasEnrolledKey()
    }
}
