/*
 * Routes by path through TorlanixRouter, copying any given args into the route's init bundle.
 */
package ecarrier

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torlanix.nineyirouter.TorlanixRouter

/** Opens the member's e-carrier (electronic invoice carrier) page. */
class ECarrierRouter {
    /**
     * Returns what navigate reports; null args add no init step.
     */
    fun open(activity: FragmentActivity, args: Bundle?): Boolean =
        TorlanixRouter.route(PATH).also { meta -> args?.let { meta.addInit { this.args.putAll(it) } } }.navigate(activity)

    companion object {
        const val PATH = "com.torlanix.base.router.args.ECarrierFragment"
    }
}
