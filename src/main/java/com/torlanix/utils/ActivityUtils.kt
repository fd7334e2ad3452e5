package com.torlanix.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.main.AnimationResources
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.TorlanixRouter
import routetype.RouteType

/** Screen helpers shared by the app's activities. */
object ActivityUtils {
    /** A route to [fragment] with [args], registered under its class name: it opens in ContentFragmentHolderActivity. */
    @JvmStatic
    fun createRoute(fragment: Class<out Fragment>, args: Bundle): RouteMeta {
        TorlanixRouter.instance.register(fragment.name, RouteType.FRAGMENT, fragment.name)
        return TorlanixRouter.route(fragment.name).withArgs { it.setArgs { args } }
    }

    /** Finishes [activity], with the app's closing transition when [animate]. */
    @JvmStatic
    fun finishActivity(activity: Activity?, animate: Boolean) {
        activity?.finish()
        if (animate) onActivityFinished(activity)
    }

    /** Plays the app's closing transition for an activity that has just finished. */
    @JvmStatic
    fun onActivityFinished(activity: Activity?) {
        activity?.overridePendingTransition(AnimationResources.fade_in, AnimationResources.fade_out)
    }

    /** Opens [link] in the browser; in a task of its own when [newTask] or [context] is no activity. */
    @JvmStatic
    fun openLink(context: Context, link: String, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (newTask || context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens this app's page in the system settings, where its permissions are turned on; the result comes back under [requestCode]. */
    @JvmStatic
    fun openPermissionSettings(requestCode: Int, activity: Activity) = openAppSettings(requestCode, activity)

    /** Opens the app's page in the system settings, for a result under [requestCode]. */
    @JvmStatic
    fun openAppSettings(requestCode: Int, activity: Activity) {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, requestCode)
    }
}
