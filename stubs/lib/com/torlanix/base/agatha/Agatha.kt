// Stand-in for the Agatha log-collection service's client, which can't be had here: it keeps the
// entries that the app sends, in order, where the service would collect them.
package com.torlanix.base.agatha

import agathalog.AgathaLogEntry
import android.content.Context

class Agatha private constructor() {
    private val kept = mutableListOf<AgathaLogEntry>()

    /** The entries sent so far. */
    val sent: List<AgathaLogEntry>
        get() = synchronized(kept) { kept.toList() }

    fun sendLogs(entries: List<AgathaLogEntry>) {
        synchronized(kept) { kept += entries }
    }

    companion object {
        private val instance = Agatha()

        @JvmStatic
        fun getInstance(context: Context): Agatha = instance
    }
}
