/*
 * Acts on the current pay type: stored value reloads payment methods in a coroutine, credit card
 * submits at once, and other types do nothing.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.GetPaymentMethodsCoroutine
import com.garravio.sdk.wallet.PasscodeEnterFragment
import com.garravio.sdk.wallet.PayOfflineViewModel
import com.garravio.sdk.wallet.data.paytype.PayType
import kotlinx.coroutines.launch

class PaymentTypeAction(
    private val fragment: PasscodeEnterFragment,
) : Function0<Unit> {
    override fun invoke() {
        val passcodeEnterViewModel: PayOfflineViewModel = fragment.viewModelOf()
        // Uses initialState when stateView has no value yet, so the branch below always has a
        // state to read.
        val currentState: PayCodeState = passcodeEnterViewModel.stateView.value ?: passcodeEnterViewModel.initialState
        when (currentState.payType) {
            PayType.StoredValue -> {
                // Null when there is no stored value state or no current card index.
                val networkId: Int? = currentState.storedValue?.currentCardIndex
                passcodeEnterViewModel.isLoading.value = true
                // viewModelScope ties the request to the view model's lifetime.
                passcodeEnterViewModel.viewModelScope.launch {
                    GetPaymentMethodsCoroutine(passcodeEnterViewModel, PayType.StoredValue, networkId)()
                }
            }
            PayType.CreditCard -> passcodeEnterViewModel.submitPayment()
            else -> Unit
        }
    }
}
