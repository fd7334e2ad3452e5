package app.setting

import android.content.Context

/** Whether the shop's product display extras (badges, tags) are on; on unless switched off. */
class DisplaySetting(context: Context) {
    private val preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun isEnabled(): Boolean = preferences.getBoolean(KEY_ENABLED, true)

    companion object {
        const val FILE_NAME = "com.torlanix.setting.Display"
        const val KEY_ENABLED = "isEnabled"
    }
}
