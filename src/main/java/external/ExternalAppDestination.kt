package external

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import routing.Navigation

/** Another app: started when installed, else its store page is opened. */
class ExternalAppDestination(private val packageName: String) : Navigation {
    override fun navigate(activity: FragmentActivity) {
        activity.startActivity(
            activity.packageManager.getLaunchIntentForPackage(packageName)
                ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")),
        )
    }
}
