/*
 * Reads product card flags and sale-page group settings from one private SharedPreferences file,
 * each with a fixed key and default.
 */
package productcard.repo

import android.content.Context
import preference.PreferenceDelegate

class ProductCardConfig(val context: Context) {
    private val prefs by lazy { context.getSharedPreferences("com.torlanix.productcard.Config", Context.MODE_PRIVATE) }

    /**
     * Only this setting is writable here. Its key is not named after the property, and the same
     * holds for `isShopEnableComingSoon`, whose default is true.
     */
    var isPriceFirst by PreferenceDelegate(prefs, "com.torlanix.productcard.Config.isSuggestPriceFirstEnable", false)
    val isSuggestPriceShowPrice by PreferenceDelegate(prefs, "com.torlanix.productcard.Config.isSuggestPriceShowPrice", false)
    val isShopEnableComingSoon by PreferenceDelegate(prefs, "com.torlanix.productcard.Config.isEnableComingSoon", true)
    val isSalePageGroupEnable by PreferenceDelegate(prefs, "com.torlanix.productcard.Config.isSalePageGroupEnable", false)
    val salePageGroupIconStyle by PreferenceDelegate(prefs, "com.torlanix.productcard.Config.salePageGroupIconStyle", "")
    val salePageGroupShowType by PreferenceDelegate(prefs, "com.torlanix.productcard.Config.salePageGroupShowType", "")
}
