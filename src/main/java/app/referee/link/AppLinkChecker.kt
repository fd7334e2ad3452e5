package app.referee.link

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Whether another app can be opened from here. */
object AppLinkChecker {
    /** True when packageName is installed or some app handles links of scheme. */
    @JvmStatic
    fun canOpen(context: Context, packageName: String, scheme: String): Boolean {
        val pm = context.packageManager
        val installed = try {
            pm.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return installed || Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://")).resolveActivity(pm) != null
    }
}
