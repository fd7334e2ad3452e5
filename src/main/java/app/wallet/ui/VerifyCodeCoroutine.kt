/*
 * Captures the arguments of one code-verification request so it can run later as a suspending call
 * that returns the raw API response.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.VerifyAttempt

class VerifyCodeCoroutine(
     val repo: WalletRepo,
     val code: String,
     val requestId: String,
     val attemptKey: String,
     val attemptValue: String)  {
    suspend operator fun invoke(): ApiResponse<Unit> {
        val api = this.repo.service.getApi()
        // The attempt key and value are sent together as a single VerifyAttempt.
        return api.verifyCode(code = this.code, requestId = this.requestId, attempt = VerifyAttempt(attemptKey,
            attemptValue))
    }
}
