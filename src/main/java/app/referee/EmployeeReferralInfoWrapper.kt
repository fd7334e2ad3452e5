/*
 * Immutable referral details whose defaults describe having no referee.
 */
package app.referee

data class EmployeeReferralInfoWrapper(
    val hasReferee: Boolean = false,
    val refereeName: String = "",
    val refereeCode: String = "",
    val scanCodeUrl: String = "",
)
