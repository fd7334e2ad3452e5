package app.ui.forgetcard

import routeinfo.InfoScope

/** The verify code page's options: the code it checks is the forgotten-card one. */
object VerifyCodeRouteOptions : (InfoScope) -> Unit {
    override fun invoke(scope: InfoScope) {
        scope.args.putString(VERIFY_TYPE, VERIFY_TYPE_FORGOTTEN_CARD)
    }

    const val VERIFY_TYPE = "verifyType"
    const val VERIFY_TYPE_FORGOTTEN_CARD = "ForgottenCard"
}

/** How binding the chosen forgotten cards went: success when at least one was bound. */
class LoyaltyPointManager(val result: BindForgottenMemberCardsResult) {
    val isSuccess: Boolean get() = result.successCount > 0
}
