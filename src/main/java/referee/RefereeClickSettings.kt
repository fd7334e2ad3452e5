package referee

import android.content.Context

/** The store (location) and employee of the last scanned employee referral code, and when it was scanned. */
class RefereeClickSettings(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.referee.click", Context.MODE_PRIVATE)

    var locationId: Int
        get() = prefs.getInt("LocationId", -1)
        set(value) = prefs.edit().putInt("LocationId", value).apply()

    var employeeId: Int
        get() = prefs.getInt("EmployeeId", -1)
        set(value) = prefs.edit().putInt("EmployeeId", value).apply()

    var refereeClickTime: Long
        get() = prefs.getLong("RefereeClickTime", 0L)
        set(value) = prefs.edit().putLong("RefereeClickTime", value).apply()

    var enabled: Boolean
        get() = prefs.getBoolean("Enabled", false)
        set(value) = prefs.edit().putBoolean("Enabled", value).apply()
}
