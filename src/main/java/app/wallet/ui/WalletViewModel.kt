/*
 * Holds a wallet screen's repository, access token and user, and exposes LiveData for the payment
 * state, loading flag, error status, card-entry list and message text.
 */
package app.wallet.ui

import androidx.lifecycle.MutableLiveData
import com.garravio.sdk.wallet.BaseViewModel
import com.garravio.sdk.wallet.ResultStatus
import com.garravio.sdk.wallet.UserAccount

class WalletViewModel(
    val repo : WalletRepo,
    val accessToken : String,
    val user : UserAccount) : BaseViewModel(){
    val uiState = MutableLiveData<PaymentInfo>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<ResultStatus>()
    val items = MutableLiveData<List<AddCardEntry>>()
    val message = MutableLiveData<String>()
}
