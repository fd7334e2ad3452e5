package com.quasatra.app.morpheus.core

import com.quasatra.app.morpheus.INativeBehavior
import com.quasatra.app.morpheus.INativeStorage
import com.quasatra.app.morpheus.JsonPathMapper
import com.quasatra.app.morpheus.ServerType
import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.datastore.DataStore
import com.quasatra.app.morpheus.core.datastore.ReadOnlyDataStore
import com.quasatra.app.morpheus.core.eventbus.EventEmitter
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import kotlinx.serialization.json.JsonElement
import store.StoreData

/** What every machine of one app shares: its settings, bus, stores, design API service and hooks. */
class AppGlobal(
    domain: String = "",
    val defaultLang: String = "",
    val serverType: ServerType = ServerType.Production,
    val isDebug: Boolean = false,
    val mockDomain: String = "",
) {
    val id: String = "app"

    var domain: String = domain
        private set

    val eventEmitter: IEventEmitter = EventEmitter()
    val configStore = ConfigStore()
    val innerDataStore = DataStore(appScope)
    val infraLifecycleAction = InfraLifecycleAction()
    val infraService = InfraService(this)

    var globalVar: JsonElement? = null
    var globalStyle: JsonElement? = null
    var i18nDictionary: JsonElement? = null
    var i18nSource: String? = null
    var workspaceId: String? = null

    internal var _mapper: JsonPathMapper? = null
    var customMapper: JsonPathMapper?
        get() = _mapper
        set(value) {
            _mapper = value
        }

    /** The mapping script, empty until the design API's has been read. */
    val mapper: JsonPathMapper
        get() = _mapper ?: JsonPathMapper(emptyMap())

    /** The data store as the renderer sees it: read and subscribe only. */
    val dataStore: ReadOnlyDataStore = object : ReadOnlyDataStore {
        override val dataString: String get() = innerDataStore.getDataString()
        override val data: StoreData get() = innerDataStore.getData()
        override fun subscribe(channel: String, listener: (String) -> Unit, from: String) = innerDataStore.subscribe(channel, listener, from)
        override fun unsubscribe(channel: String, listener: (String) -> Unit) = innerDataStore.unsubscribe(channel, listener)
    }

    var nativeBehavior: INativeBehavior? = null
    var nativeStorage: INativeStorage? = null

    /** The shop domain the workspace names; later design API requests go out under it. */
    fun updateDomain(domain: String) {
        this.domain = domain
    }
}
