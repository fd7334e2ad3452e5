package keystorage

import android.content.Context

/**
 * Keeps the merchant's publishable key for the wallet server.
 */
class PublishableKeyStore(context: Context) {
    private val prefs = context.getSharedPreferences("wallet.key", Context.MODE_PRIVATE)

    fun save(key: String) {
        prefs.edit().putString("pubableKey", key).apply()
    }

    fun get(): String? = prefs.getString("pubableKey", null)
}
