/*
 * UI state for the SMS resend section; countdown texts start null and both callbacks default to
 * no-ops.
 */
package app.wallet.ui

data class NoReceiveSmsSectionState(
    val isNoReceiveSmsClicked: Boolean = false,
    val initCountdown: String? = null,
    val resendCountdown: String? = null,
    val restricted: Boolean = false,
    val resendVerification: () -> Unit = {},
    val onNoReceiveSmsClick: () -> Unit = {}
)
