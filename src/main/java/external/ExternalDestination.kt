package external

import androidx.fragment.app.FragmentActivity
import com.torlanix.nineyirouter.routeargs.argsgen.ExternalDestinationArgs
import routing.Navigation

/** An outside intent: its action with a data URL, flags and extras. */
class ExternalDestination(val args: ExternalDestinationArgs) : Navigation {
    override fun navigate(activity: FragmentActivity) {
        if (args.requestCode >= 0) {
            activity.startActivityForResult(args.toIntent(), args.requestCode)
        } else {
            activity.startActivity(args.toIntent())
        }
    }
}
