package app.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import appinfo.AppInfo

/** A dialog button that opens the store page of a payment app that is not installed. */
class DownloadClickListener(type: Int, private val app: AppInfo, private val fragment: Fragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)))
    }
}
