package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts the activity set with setActivityToLaunch; nothing is started while none is set. */
class ActivityLauncher {
    private var activity: Class<out Activity>? = null

    fun setActivityToLaunch(activity: Class<out Activity>) {
        this.activity = activity
    }

    fun launch(context: Context) {
        val intent = Intent(context, activity ?: return)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
