/*
 * ViewModelProvider factory that builds VerifyViewModel with the given verification use case and
 * rejects any other requested class.
 */
package app.wallet.ui

class VerificationViewModelFactory<out Resend: BaseResponse, out Verify: BaseResponse>(
    private val useCase: VerificationUseCase<Resend, Verify>,
) : androidx.lifecycle.ViewModelProvider.Factory {

    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself. The cast is unchecked
        // because the generic types are erased at runtime.
        if (modelClass.isAssignableFrom(VerifyViewModel::class.java)) {

            @Suppress("UNCHECKED_CAST")
            return (VerifyViewModel(useCase) as T)
        }

        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
