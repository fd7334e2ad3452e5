/*
 * Supplies the activity's intent extras as a Bundle, throwing IllegalStateException when either
 * the intent or its extras are null.
 */
package com.torlanix.module.coupon.uiv2.take

import android.app.Activity
import android.os.Bundle

class IntentExtrasProvider(
    private val activity: Activity,
) : () -> Bundle {

    override fun invoke(): Bundle = activity.intent?.let {
        it.extras ?: throw IllegalStateException("Activity $activity has null extras")
    } ?: throw IllegalStateException("Activity $activity has null intent")
}
