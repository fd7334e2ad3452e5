package app.wallet.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.garravio.sdk.wallet.PinDigitAppender
import com.garravio.sdk.wallet.UserAccount
import walletcore.DigitInput
import walletcore.HistoryStack

/**
 * The PIN pad's state: pin is the digits typed so far, pinLength their count. A digit key appends
 * (the sixth submits the PIN for a grant), the back key takes the last digit back.
 */
class PinViewModel(val repository: WalletRepo, val accessToken: String, val user: UserAccount?) :
    PasscodeEnterViewModel(repository, accessToken, user), DigitInput, HistoryStack {

    typealias UiState = PasscodeEnterViewModel.UiState

    val pin get() = passcodeInput

    // Kept observed, so it is current as soon as pin is set.
    private val lengthObserver = Observer<Int> {}
    val pinLength: LiveData<Int> = pin.map { it?.length ?: 0 }.also { it.observeForever(lengthObserver) }

    override fun appendDigit(digit: String) = PinDigitAppender(this).invoke(digit)

    override fun removeLast() {
        pin.value = pin.value.orEmpty().dropLast(1)
    }

    override fun onCleared() {
        pinLength.removeObserver(lengthObserver)
    }
}
