package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.handleResultDefaults
import kotlinx.coroutines.launch

/**
 * Reloads the user and publishes it. Every outcome puts the UI back to Ready.
 */
fun PinViewModel.getUser() {
    viewModelScope.launch {
        _uiState.value = PinViewModel.UiState.Loading
        // Prefers the latest loaded user over the initial one. Throws if neither is set, so a user
        // must exist before calling.
        val currentUser = (_userState.value ?: user)!!

        val result = repository.getUser(accessToken, currentUser.userId)

        handleResultDefaults(
            result,
            onHttpError = {
                _uiState.value = PinViewModel.UiState.Ready
            },
            onException = {
                _uiState.value = PinViewModel.UiState.Ready
            },
            onFinish = {
                _uiState.value = PinViewModel.UiState.Ready
            },
            onSuccess = {
                _uiState.value = PinViewModel.UiState.Ready
                _userState.value = it
            }
        )
    }
}
