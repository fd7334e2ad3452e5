/*
 * Read-only store contract exposing a data string and StoreData, with per-channel string-listener
 * subscriptions.
 */
package com.quasatra.app.morpheus.core.datastore

import store.StoreData

interface ReadOnlyDataStore {
    val dataString: String
    val data: StoreData

    /**
     * Unlike unsubscribe, subscribing also takes a non-null from value.
     */
    fun subscribe(channel: String, listener: (String) -> Unit, from: String)

    fun unsubscribe(channel: String, listener: (String) -> Unit)
}
