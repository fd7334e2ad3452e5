package keystorage

import android.content.Context

/**
 * Keeps the chosen wallet server. A domain saved with [saveDomain] (a local server, say) wins
 * over the server type's own.
 */
class ServerTypeStore(context: Context) {
    private val prefs = context.getSharedPreferences("wallet.server", Context.MODE_PRIVATE)

    fun save(type: ServerType) {
        prefs.edit().putString("serverType", type.name).apply()
    }

    fun saveDomain(domain: String) {
        prefs.edit().putString("domain", domain).apply()
    }

    /** Production until a type is saved. */
    fun get(): ServerType =
        ServerType.values().firstOrNull { it.name == prefs.getString("serverType", null) } ?: ServerType.Production

    fun domain(): String = prefs.getString("domain", null) ?: get().domain
}
