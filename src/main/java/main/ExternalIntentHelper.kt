package main

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.torlanix.nineyirouter.routeargs.argsgen.ExternalDestinationArgs
import external.ExternalDestination

/**
 * Handles an intent that hands a holder activity an outside destination (the extras of
 * ExternalDestinationArgs): the destination is opened and the holder closes. False for any other
 * intent.
 */
class ExternalIntentHelper {
    lateinit var activity: FragmentActivity

    fun handleIntent(intent: Intent?): Boolean {
        val extras = intent?.extras ?: return false
        if (extras.getString("dataUrl") == null || extras.getString("action") == null) return false
        ExternalDestination(ExternalDestinationArgs.fromBundle(extras)).navigate(activity)
        activity.finish()
        return true
    }
}
