/*
 * Asks a use case to send a verification code on a channel and exposes loading, the send response
 * and any failure event through LiveData. The coroutine runs in viewModelScope, so it ends with
 * the view model.
 */
package app.wallet.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.WalletViewModel
import kotlinx.coroutines.launch

class UseCaseViewModel<Send : BaseResponse>(
    private val useCase: UseCase<Send>
) : WalletViewModel() {

    val loading = MutableLiveData<Boolean>()
    val sent = MutableLiveData<Send>()
    val result = MutableLiveData<VerifyDialogEvent>()

    fun sendSmsCode(channel: String = Channel.SMS.value) {
        viewModelScope.launch {
            runCatching {
                loading.postValue(true)

                sent.postValue(
                    useCase.send(channel)
                )
                loading.postValue(false)
            }.onFailure {
                // Failures reset loading here because the false post in the success path is
                // skipped when send throws.
                loading.value = false
                when (it) {
                    is ChannelVerificationLimitExceeded -> {
                        // Reaching the channel limit yields an event carrying the use case's
                        // contactSupport value; every other failure becomes VerificationError.
                        result.value =
                            VerifyDialogEvent.VerificationLimitReached(useCase.contactSupport())

                    }
                    else -> {
                        it.printStackTrace()
                        result.value = VerifyDialogEvent.VerificationError
                    }
                }
            }
        }
    }
}
