package com.torlanix.utils

import android.app.Activity
import app.main.AnimationResources

/** Screen helpers shared by the app's activities. */
object ActivityUtils {
    /** Plays the app's closing transition for an activity that has just finished. */
    @JvmStatic
    fun onActivityFinished(activity: Activity?) {
        activity?.overridePendingTransition(AnimationResources.fade_in, AnimationResources.fade_out)
    }
}
