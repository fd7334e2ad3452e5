package links

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import routing.Navigation

/** A link into the app itself: it goes through the app's deep-link entry. */
class LinkDestination(private val url: String) : Navigation {
    override fun navigate(activity: FragmentActivity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.packageName))
    }
}
