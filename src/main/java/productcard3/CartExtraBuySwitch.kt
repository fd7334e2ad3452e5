/*
 * Holds one Boolean switch, off by default, stored in a private SharedPreferences file and read or
 * written through a property delegate.
 */
package productcard3

import android.content.Context
import android.content.SharedPreferences
import preference.PreferenceDelegate

class CartExtraBuySwitch(private val context: Context) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(SWITCH_FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Building this delegate reads prefs, so the lazy file lookup runs when the class is
     * constructed.
     */
    private val switchPreference: PreferenceDelegate<Boolean> =
        PreferenceDelegate(prefs, SWITCH_KEY, false)

    var isNewVersionShoppingCartExtraBuyEnable by switchPreference

    companion object {
        private const val SWITCH_FILE_NAME = "com.torlanix.productcard.Switch"
        private const val SWITCH_KEY = "$SWITCH_FILE_NAME.isEnable"
    }
}
