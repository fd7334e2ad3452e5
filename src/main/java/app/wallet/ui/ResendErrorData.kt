/*
 * Pairs a VerifyDialogEvent named errorDialogType with an isRestricted flag as one value.
 */
package app.wallet.ui

data class ResendErrorData(
    val errorDialogType: VerifyDialogEvent,
    val isRestricted: Boolean,
)
