package storage

import android.content.Context
import keystorage.PublishableKeyStore

/** The wallet's saved settings. */
class Preferences(context: Context) {
    private val keyStore = PublishableKeyStore(context)

    /** The merchant's publishable key (none saved: null). */
    val publishableKey: String? get() = keyStore.get()
}
