/*
 * Callback that ignores the operation setting it receives and routes to the forget-member-card
 * screen. That screen is placed in the content_frame container and given ForgetCardRouteArgs.
 */
package ea

import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import com.torlanix.brivanor.v3.cardmanager.MemberBindCardFragment
import com.torlanix.nineyirouter.TorlanixRouter
import km.FragmentContainerArg
import app.main.R

class ForgetCardNavigationLambda(
    private val fragment: MemberBindCardFragment
) : (MembershipCardOperationSettings.OperationSetting) -> Unit {

    override fun invoke(it: MembershipCardOperationSettings.OperationSetting) {
        val meta = TorlanixRouter.build("com.torlanix.base.router.args.ForgetMemberCardFragment")
        meta.withArgs(FragmentContainerArg(R.id.content_frame))
        meta.withArgs(ForgetCardRouteArgs)
        // The fragment's context is passed as it is, and it is null when the fragment is not
        // attached.
        meta.navigate(fragment.context, null)
    }

}
