package appprovider

import android.content.Context

/** Gives library modules the application context. */
fun interface AppProvider {
    fun getProviderAppContext(): Context
}

/**
 * Holds the [AppProvider] that the application sets when it starts.
 */
class ProviderManager private constructor() {
    lateinit var provider: AppProvider

    companion object {
        private val instance = ProviderManager()

        @JvmStatic
        fun getInstance(): ProviderManager = instance
    }
}
