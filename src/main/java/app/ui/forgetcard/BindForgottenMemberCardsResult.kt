/*
 * Pairs a success count with a failure count as one value.
 */
package app.ui.forgetcard

data class BindForgottenMemberCardsResult(
    val successCount: Int,
    val failCount: Int,
)
