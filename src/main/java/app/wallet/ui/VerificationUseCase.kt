package app.wallet.ui

import com.garravio.sdk.wallet.ErrorCodeMessageType
import com.garravio.sdk.wallet.OperationResult

/**
 * What a verify screen asks the server: send (again) a code by a method, check the code typed,
 * and what a refusal's error code calls for (a refused send, a refused code).
 */
interface VerificationUseCase<Resend : BaseResponse, Verify : BaseResponse> {
    suspend fun resend(method: String): OperationResult<Resend>

    suspend fun verify(code: String, method: String): OperationResult<Verify>

    fun mapResendError(code: String): ResendErrorData

    fun parseError(code: String): VerifyCodeError
}

/** A refused code: the dialog it tells, and the message the code field shows (none: null). */
data class VerifyCodeError(val dialogEvent: VerifyDialogEvent, val messageType: ErrorCodeMessageType?)
