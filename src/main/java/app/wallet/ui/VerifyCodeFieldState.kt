package app.wallet.ui

import com.garravio.sdk.wallet.ErrorCodeMessageType

/** State of the verify-code input field.
 */
data class VerifyCodeFieldState(
    val verifyCode: String = "",
    val errorCodeMessageType: ErrorCodeMessageType? = null,
    val onVerifyCodeChange: (String) -> Unit = {},
    val verify: () -> Unit = {}
)
