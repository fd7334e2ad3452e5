/*
 * Routes to the web fragment with the given URL in a bundle, then dismisses the popup.
 */
package app.melnolor

import android.os.Bundle
import com.torlanix.base.router.args.MelnoLorWebFragmentArgs
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import com.torlanix.nineyirouter.routeargs.BundleArgs
import routing.RouteFactory

class WebRouteHandler(
    private val activityRef: MelnoLorOrderInfoPopup
) : Function1<String, Unit> {
    override fun invoke(extraUrl: String) {
        MelnoLorWebFragmentArgs(extraUrl)
        val bundle = Bundle()
        // The URL is stored under the "extraUrl" key, and the fragment is found by its class-name
        // string.
        BundleArgs.put(String::class.java, bundle, extraUrl, "extraUrl")
        RouteFactory.create(bundle, "com.torlanix.base.router.args.MelnoLorWebFragment")
            .navigate(activityRef.requireContext(), null)
        activityRef.dismiss()
    }
}
