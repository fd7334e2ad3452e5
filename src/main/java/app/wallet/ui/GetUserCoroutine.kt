/*
 * Loads the current user from the repository in viewModelScope. The state is Loading during the
 * request, and each result handler sets it back to Ready. On success the fetched account replaces
 * userAccount.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.handleResultDefaults
import kotlinx.coroutines.launch

fun PinViewModel.getUser() {
    viewModelScope.launch {
        uiState.value = PinViewModel.UiState.Loading
        // userAccount takes precedence over user. If both are null, the !! throws inside the
        // coroutine.
        val currentUser = (userAccount.value ?: user)!!

        val result = repository.getUser(accessToken, currentUser.userId)

        handleResultDefaults(
            result,
            onHttpError = {
                uiState.value = PinViewModel.UiState.Ready
            },
            onException = {
                uiState.value = PinViewModel.UiState.Ready
            },
            onAfter = {
                uiState.value = PinViewModel.UiState.Ready
            },
            onSuccess = {
                uiState.value = PinViewModel.UiState.Ready
                userAccount.value = it.account()
            }
        )
    }
}
