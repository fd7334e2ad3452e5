/*
 * When invoked with the holder object, opens a verify-code screen by route name inside the content
 * frame, with the verify-code route options applied.
 */
package app.ui.forgetcard

import app.route.args.ContainerIdConfig
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetMemberCardFragment
import app.route.destinations.RouteBuilders
import com.torlanix.R

class ForgetCardNavigation(
    val fragment: ForgetMemberCardFragment
) : (VerifyCodeStabilityHolder) -> Unit {

    override fun invoke(@Suppress("UNUSED_PARAMETER") holder: VerifyCodeStabilityHolder) {
        val host = fragment
        val meta = RouteBuilders.build("com.torlanix.base.router.args.ForgetMemberCardVerifyCodeFragment")
        meta.configure(ContainerIdConfig(R.id.content_frame))
        meta.configure(VerifyCodeRouteOptions)
        // Navigates from the fragment's context, which is null while the fragment is not attached,
        // with a null second argument.
        meta.navigate(host.context, null)
    }
}
