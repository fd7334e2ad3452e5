package main

import android.app.Activity
import android.os.Bundle

/** The extras of the activity's intent, for its navigation arguments. */
class ArgsFactory(private val activity: Activity) : () -> Bundle {
    override fun invoke(): Bundle =
        activity.intent?.extras ?: throw IllegalStateException("Activity ${activity.javaClass.name} has no extras")
}
