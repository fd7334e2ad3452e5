package main

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import wallet.ui.EventHandler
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
    }

    @JvmStatic
    fun setResumed(activity: Activity, isMain: Boolean) {
        resumed = WeakReference(activity)
        isMainResumed = isMain
    }

    @JvmStatic
    fun resumedActivity(): Activity? = resumed?.get()
}
