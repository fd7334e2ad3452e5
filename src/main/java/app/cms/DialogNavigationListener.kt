/*
 * A dialog button listener shared by two screens and selected by type. 0 casts to
 * CustomPageFragment and triggers back navigation. Any other value casts to LoginChecksumFragment,
 * dismisses the dialog and routes to the login main screen. A fragment that does not match its
 * type throws ClassCastException at the cast.
 */
package app.cms

import android.content.DialogInterface
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.cms.CustomPageFragment
import com.torlanix.module.login.checksum.LoginChecksumFragment
import com.torlanix.module.login.fragments.AbstractLoginFragment
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.RouterFactory
import navigation.RouteIds

class DialogNavigationListener(
    val fragment: RetrofitActionBarFragment,
    val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (type == 0) {
            with(fragment as CustomPageFragment) { requireActivity().onBackPressedDispatcher.onBackPressed() }
        } else with(fragment as LoginChecksumFragment) {
            dialog.dismiss()
            doAfterLogin().navigate(activity, null)
        }
    }

    /**
     * Builds the route to the login main fragment and lets the fragment, cast to
     * AbstractLoginFragment, apply its login arguments before navigate is called.
     */
    private fun doAfterLogin(): RouteMeta = RouterFactory.createRoute(RouteIds.routingLoginMainFragment).also {
        (fragment as AbstractLoginFragment).applyLoginArgs(it)
    }
}
