package sleepreminder

import android.content.Context

/** The stored delay of the sleep (inactivity) reminder push. */
class SleepReminderPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.sleepreminder", Context.MODE_PRIVATE)

    var delay: Long
        get() = prefs.getLong("delay", 0L)
        set(value) = prefs.edit().putLong("delay", value).apply()
}
