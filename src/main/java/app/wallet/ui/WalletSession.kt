/*
 * Binds a repository, access token and user account into a UseCase. parseVerifyType turns a raw,
 * possibly null type string into a dialog event in two steps, and verifyCode sends the code with
 * the user's contact through the repository, returning a WalletResult instead of a raw response.
 */
package app.wallet.ui

import androidx.compose.runtime.internal.StabilityInferred
import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletUtils

@StabilityInferred(parameters = 0)
class WalletSession(
  val repo: WalletRepo,
  val accessToken: String,
  val user: UserAccount)  : UseCase {
    override fun parseVerifyType(raw: String?): VerifyDialogEvent {
        val verifyType = VerifyType.parse(raw)
        return VerifyDialogEvent.fromType(verifyType)
    }
    override suspend fun verifyCode(code: String): WalletResult<Unit> {
        val coroutine = SendVerificationsCoroutine(this.repo, this.accessToken, this.user.contact, code)
        return WalletUtils.fetchResult(coroutine)
    }
}
