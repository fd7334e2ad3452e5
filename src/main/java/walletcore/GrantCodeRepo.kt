package walletcore

import app.wallet.ui.SendForgetVerificationsAction
import app.wallet.ui.TokenResponseBody
import app.wallet.ui.VerificationUseCase
import app.wallet.ui.WalletRepo
import app.wallet.ui.verifyForgetVerificationCodeCoroutine
import com.garravio.sdk.wallet.GrantResponse
import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletUtils
import retrofit2.Response

/**
 * The forgotten passcode's verification: each send gets a new grant and a code to the user's phone
 * (grantId: the one a first send already got); the code typed is checked against the latest grant,
 * which the answer then allows a new passcode under.
 */
class GrantCodeRepo(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val user: UserAccount,
    var grantId: String? = null,
) : VerificationUseCase<TokenResponseBody, GrantResponse> {

    override suspend fun resend(method: String): OperationResult<TokenResponseBody> {
        val result = WalletUtils.fetchResponse {
            @Suppress("UNCHECKED_CAST")
            SendForgetVerificationsAction(repo, accessToken, user.sessionToken, method)() as Response<GrantResponse>
        }
        return when (result) {
            is OperationResult.Success -> {
                grantId = result.data.grant?.verificationGrantId
                OperationResult.Success(TokenResponseBody().also { it.accessToken = result.data.accessToken })
            }
            is OperationResult.Fail -> result
            is OperationResult.Error -> result
            is OperationResult.SharedFail -> result
        }
    }

    override suspend fun verify(code: String, method: String): OperationResult<GrantResponse> =
        WalletUtils.fetchResponse {
            verifyForgetVerificationCodeCoroutine(repo, accessToken, user.sessionToken, code, grantId.orEmpty())
        }
}
