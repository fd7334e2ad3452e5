/*
 * Hands the url to another app through an ACTION_VIEW intent; startActivity throws
 * ActivityNotFoundException if no app can open it.
 */
package external

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import routing.Navigation

/** A web page, opened in the browser. */
class ExternalPageDestination(private val url: String) : Navigation {
    override fun navigate(activity: FragmentActivity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
