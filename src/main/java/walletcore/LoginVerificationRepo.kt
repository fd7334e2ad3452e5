package walletcore

import app.wallet.ui.VerificationUseCase
import app.wallet.ui.WalletRepo
import app.wallet.ui.verifyLoginCoroutine
import com.garravio.sdk.wallet.CardItem
import com.garravio.sdk.wallet.LoginData
import com.garravio.sdk.wallet.LoginIntentData
import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.WalletUtils

/**
 * A login's SMS verification: each send asks the trade's user (loginIdentifier) to log in again,
 * which sends a new code and gives a new login intent (loginIntentId: the one the first send got);
 * the code typed is checked against the latest intent.
 */
class LoginVerificationRepo(
    private val repo: WalletRepo,
    private val loginIdentifier: String,
    var loginIntentId: String? = null,
) : VerificationUseCase<LoginIntentData, LoginData> {

    override suspend fun resend(method: String): OperationResult<LoginIntentData> =
        WalletUtils.fetchResponse { repo.service.getApi().loginIntent(CardItem(loginIdentifier)) }.also {
            if (it is OperationResult.Success) loginIntentId = it.data.loginIntentId
        }

    override suspend fun verify(code: String, method: String): OperationResult<LoginData> =
        WalletUtils.fetchResponse { verifyLoginCoroutine(repo, code, loginIntentId.orEmpty()) }
}
