package com.torlanix.base.config

import android.content.Context
import preference.PreferenceDelegate

/** Whether the new coupon centre is on. */
class CouponCenterPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.couponcenter", Context.MODE_PRIVATE)

    var enabled: Boolean by PreferenceDelegate(prefs, "enabled", false)
}
