/*
 * Supplies an activity's intent extras as a function, throwing IllegalStateException rather than
 * returning null.
 */
package com.torlanix.scan

import android.app.Activity
import android.os.Bundle

class ActivityExtrasGetter(private val activity: Activity): () -> Bundle {
    override fun invoke(): Bundle {
        val extras = if (activity.intent != null) {
            activity.intent.extras
                ?: throw java.lang.IllegalStateException("Activity $activity has null extras")
        } else {
            // A null intent yields null here, so the final check reports the missing intent.
            null
        }
        return extras
            ?: throw java.lang.IllegalStateException("Activity $activity has null intent")
    }
}
