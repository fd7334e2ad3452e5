package loyaltypoint

import android.view.View
import com.torlanix.nineyirouter.TorlanixRouter

/** The point exchange button opens the coupons that points buy. */
class CouponClickListener(private val view: LoyaltyPointView2) : View.OnClickListener {
    override fun onClick(v: View) {
        TorlanixRouter.route(ROUTE).navigate(view.fragment.activity)
    }

    companion object {
        const val ROUTE = "com.torlanix.base.router.args.CouponPointExchangeListActivity"
    }
}
