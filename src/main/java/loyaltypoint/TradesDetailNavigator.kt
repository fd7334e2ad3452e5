/*
 * Opens the detail page for a tapped loyalty transaction. It builds an https address on the
 * configured shop host that carries the order id and shop id as query parameters, wraps it in
 * MyTradesDetailFragmentArgs, and navigates from the hosting fragment's activity.
 */
package loyaltypoint

import com.torlanix.base.router.args.MyTradesDetailFragmentArgs
import config.AppConfig
import router.NavigationRouter

class TradesDetailNavigator(private val view: LoyaltyPointView2) : LoyaltyPointView2.OrderClickListener {
    override fun onOrderClick(orderId: String) {
        val shopConfig = AppConfig.shopConfig
        val url = "https://${shopConfig.host}/V2/LoyaltyPoint/TelriNexDetailRedirect?orderId=$orderId&shopId=${shopConfig.shopId}"
        val args = MyTradesDetailFragmentArgs(url).toBundle()
        NavigationRouter.create(args, "com.torlanix.base.router.args.MyTradesDetailV2").navigate(view.fragment.activity, null)
    }
}
