/*
 * Asks the wallet server for a login intent for the given identifier and returns its body, or
 * turns the server's refusal into an exception. A verification-limit refusal also keeps the
 * server's message, which contactSupport() returns afterwards.
 */
package walletcore

import app.wallet.ui.ChannelVerificationLimitExceeded
import app.wallet.ui.UseCase
import app.wallet.ui.WalletRepo
import com.garravio.sdk.wallet.CardItem
import com.garravio.sdk.wallet.LoginIntentData
import com.garravio.sdk.wallet.WalletApiException
import com.garravio.sdk.wallet.ErrorBody

/**
 * Sends the SMS code that confirms the login of the trade's user (loginIdentifier); a refusal
 * throws, VerificationLimitExceeded as ChannelVerificationLimitExceeded.
 */
class WalletUseCase(private val repo: WalletRepo, private val loginIdentifier: String) : UseCase<LoginIntentData> {
    private var contactSupport: String? = null

    override suspend fun send(channel: String): LoginIntentData {
        val response = repo.service.getApi().loginIntent(CardItem(loginIdentifier))
        val body = response.body()
        // A successful status that comes with no body also takes the error path below.
        if (response.isSuccessful && body != null) return body
        val error = ErrorBody.ErrorBodyParser.parse(response.errorBody()?.string())
        if (error.errorCode == "VerificationLimitExceeded") {
            // The message is kept across later calls, and nothing here clears it once a limit
            // error has been seen.
            contactSupport = error.message
            throw ChannelVerificationLimitExceeded(contactSupport)
        }
        throw WalletApiException(error.errorCode, response.code())
    }

    override fun contactSupport(): String? = contactSupport
}
