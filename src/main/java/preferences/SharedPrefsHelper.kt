package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's default shared preferences (where the app's GUID is kept). */
class SharedPrefsHelper(context: Context) {
    @JvmField
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
