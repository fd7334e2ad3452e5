package applink

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens a link to the shop's own site in the app, the way a deep link comes in. */
object AppLinkLauncher {
    @JvmStatic
    fun open(activity: Activity, link: String) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(activity, "com.torlanix.DeepLinkActivity"),
        )
    }
}
