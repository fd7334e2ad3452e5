/*
 * Keeps the cart's P0 environment flag in private shared preferences, behind a process-wide
 * singleton.
 */
package apienv

import android.content.Context

/** The debug menu's cart P0 switch: which API environment the cart uses. */
class ApiEnvPrefs private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.apienv", Context.MODE_PRIVATE)

    val isP0: Boolean get() = prefs.getBoolean("isP0", false)

    /**
     * apply writes to disk in the background, but isP0 reads the new value at once.
     */
    fun setApiEnv(isP0: Boolean) {
        prefs.edit().putBoolean("isP0", isP0).apply()
    }

    companion object {
        @Volatile
        private var instance: ApiEnvPrefs? = null

        @JvmStatic
        fun getInstance(context: Context): ApiEnvPrefs =
            instance ?: synchronized(this) {
                // Keeps the application context so the singleton holds no activity, and the second
                // null check stops two threads building two instances.
                instance ?: ApiEnvPrefs(context.applicationContext).also { instance = it }
            }
    }
}
