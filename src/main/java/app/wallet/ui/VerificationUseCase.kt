package app.wallet.ui

import com.garravio.sdk.wallet.ErrorCodeMessageType
import com.garravio.sdk.wallet.OperationResult

/**
 * What a verify screen asks the server: send (again) a code by a method, check the code typed,
 * and what a refusal's error code calls for (a refused send, a refused code): the wallet's
 * verification error codes, the same for each verification.
 */
interface VerificationUseCase<Resend : BaseResponse, Verify : BaseResponse> {
    suspend fun resend(method: String): OperationResult<Resend>

    suspend fun verify(code: String, method: String): OperationResult<Verify>

    fun mapResendError(code: String): ResendErrorData = when (code) {
        "VerifiedCodeRestricted" -> ResendErrorData(VerifyDialogEvent.Restricted, true)
        "VerifiedCodeTempRestricted" -> ResendErrorData(VerifyDialogEvent.TempRestricted, false)
        "UserStatusIncorrect" -> ResendErrorData(VerifyDialogEvent.UserStatusIncorrect, false)
        else -> ResendErrorData(VerifyDialogEvent.SystemError, false)
    }

    fun parseError(code: String): VerifyCodeError = when (code) {
        "VerifiedCodeIncorrect" -> VerifyCodeError(VerifyDialogEvent.UserVerifyFail, ErrorCodeMessageType.VerifiedCodeIncorrect)
        "VerifiedCodeRestricted" -> VerifyCodeError(VerifyDialogEvent.Restricted, null)
        "VerifiedCodeTempRestricted" -> VerifyCodeError(VerifyDialogEvent.TempRestricted, null)
        "UserStatusIncorrect" -> VerifyCodeError(VerifyDialogEvent.UserStatusIncorrect, null)
        else -> VerifyCodeError(VerifyDialogEvent.SystemError, null)
    }
}

/** A refused code: the dialog it tells, and the message the code field shows (none: null). */
data class VerifyCodeError(val dialogEvent: VerifyDialogEvent, val messageType: ErrorCodeMessageType?)
