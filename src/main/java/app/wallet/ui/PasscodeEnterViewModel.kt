package app.wallet.ui

import androidx.lifecycle.MutableLiveData
import com.garravio.sdk.wallet.PasscodeEnterErrorData
import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletViewModel

/**
 * The passcode a wallet user enters to get a grant (getGrantCoroutine): the digits typed so far,
 * the grant once the server accepts them, or why it refused (with its retry count).
 * walletId is the wallet session's access token; the user is defaultAccount until one is loaded.
 */
open class PasscodeEnterViewModel(
    val walletRepo: WalletRepo,
    val walletId: String,
    val defaultAccount: UserAccount?,
) : WalletViewModel() {

    enum class UiState { Ready, Loading, Done }

    val uiState = MutableLiveData(UiState.Ready)
    val userAccount = MutableLiveData<UserAccount?>()
    val passcodeInput = MutableLiveData("")
    val errorState = MutableLiveData<PasscodeErrorType?>()
    val enterErrorData = MutableLiveData<PasscodeEnterErrorData?>()
    val enterSuccess = MutableLiveData<EnterSuccessData?>()
}
