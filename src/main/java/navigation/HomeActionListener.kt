package navigation

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames

/** A dialog button that leaves the popup for the shop's home (MainActivity, on top of the stack). */
class HomeActionListener(private val popup: DialogFragment, type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        TorlanixRouter.route(RoutingNames.routingMainActivity)
            .withInfo { it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP }
            .navigate(popup.requireActivity())
        popup.dismissAllowingStateLoss()
    }
}
