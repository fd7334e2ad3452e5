package cms

import android.content.Context
import android.content.SharedPreferences
import app.main.AppContextHolder

/** The CMS preferences, null until the app context is set. */
class CmsPrefsHolder private constructor() {
    val preferences: SharedPreferences?
        get() = AppContextHolder.context?.getSharedPreferences("com.torlanix.cms", Context.MODE_PRIVATE)

    companion object {
        private val instance = CmsPrefsHolder()

        @JvmStatic
        fun getInstance(): CmsPrefsHolder = instance
    }
}
