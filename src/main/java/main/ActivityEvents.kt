package main

import android.app.Activity
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import progress.ProgressDialog
import wallet.ui.EventHandler
import wallet.ui.PanelMode
import java.lang.ref.WeakReference

/**
 * Ties an activity to the app's event handlers and remembers the resumed activity, and whether it
 * is the main one.
 */
object ActivityEvents {
    private var resumed: WeakReference<Activity>? = null

    @JvmStatic
    var isMainResumed = false
        private set

    @JvmStatic
    fun attachEventHandler(owner: LifecycleOwner, handler: EventHandler?) {
        handler?.observe(owner)
        // The wallet's results, and its getting a page ready, are shown on this host.
        if (handler == null || owner !is Activity) return
        handler.setResultListener(PanelMode(handler, owner))
        val progress = ProgressDialog(owner).apply {
            addContentView(ProgressBar(owner), ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        handler.setLoadingListener { loading -> if (loading) progress.show() else progress.dismiss() }
    }

    @JvmStatic
    fun setResumed(activity: Activity, isMain: Boolean) {
        resumed = WeakReference(activity)
        isMainResumed = isMain
    }

    @JvmStatic
    fun resumedActivity(): Activity? = resumed?.get()
}
