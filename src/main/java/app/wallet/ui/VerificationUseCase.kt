package app.wallet.ui

import com.garravio.sdk.wallet.OperationResult

/**
 * What a verify screen asks the server: send (again) a code by a method, check the code typed,
 * and the dialog a refusal's error code calls for.
 */
interface VerificationUseCase<Resend : BaseResponse, Verify : BaseResponse> {
    suspend fun resend(method: String): OperationResult<Resend>

    suspend fun verify(code: String, method: String): OperationResult<Verify>

    fun mapError(code: String): VerifyDialogEvent
}
