/*
 * Loads the user for a PayOfflineViewModel. It first raises isLoading, then fetches through
 * GetUserSuspendLambda with the owner's repo, access token and user id. Finally it passes the
 * result to handleResult with five callbacks that update the owner's LiveData.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PayOfflineViewModel
import com.garravio.sdk.wallet.WalletErrorType
import com.garravio.sdk.wallet.fetchResponse

class PayOfflineGetUserCoroutine(private val owner: PayOfflineViewModel) {

    private suspend fun run() {
        this.owner.isLoading.value = true

        val userId = this.owner.user.userId
        val getUserResult = fetchResponse(GetUserSuspendLambda(this.owner.repo, this.owner.accessToken, userId))

        // The first two callbacks set SystemFatalError, and only the fourth clears isLoading.
        this.owner.handleResult(
            getUserResult,
            {
                this.owner.systemError.value = WalletErrorType.SystemFatalError
            },
            {
                this.owner.systemError.value = WalletErrorType.SystemFatalError
            },
            {},
            {
                this.owner.isLoading.value = false
            },
            {
                // return@handleResult exits just this lambda, so a null profile or name leaves
                // errorMessage unchanged.
                this.owner.errorMessage.value = it.profile?.name ?: return@handleResult
            },
        )
    }

    suspend operator fun invoke() = run()
}
