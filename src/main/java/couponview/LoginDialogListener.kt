package couponview

import android.content.DialogInterface
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames

/** The login prompt's OK over a coupon: the login page opens. */
class LoginDialogListener(private val couponView: LoginRepository) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        TorlanixRouter.route(RoutingNames.routingLoginMainActivity).navigate(couponView.context)
    }
}
