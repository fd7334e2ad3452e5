/*
 * Keeps loaded configs in concurrent maps keyed by id, and the ids still waiting in a state flow
 * whose collectors see each add and remove.
 */
package com.quasatra.app.morpheus.core

import com.quasatra.app.morpheus.machine.infra.page.PageConfig
import com.quasatra.app.morpheus.model.aggregate.DCReadComponentRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadInitConfigTypeRaw
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.ConcurrentHashMap

/** The configs the machines have loaded, and the machines still setting up (waiting). */
class ConfigStore {
    var initConfig: DCReadInitConfigTypeRaw? = null
    val pageConfigs = ConcurrentHashMap<String, PageConfig?>()
    val componentConfigs = ConcurrentHashMap<String, DCReadComponentRelatedTypeRaw?>()
    val waitingItems = MutableStateFlow<Set<String>>(emptySet())

    @JvmName("readInitConfig")
    fun getInitConfig(): DCReadInitConfigTypeRaw? = initConfig

    /**
     * update retries its function on contention, so concurrent adds and removes are not lost;
     * adding an id twice keeps one copy.
     */
    fun addWaitingItem(id: String) = waitingItems.update { it + id }

    fun removeWaitingItem(id: String) = waitingItems.update { it - id }

    /**
     * ConcurrentHashMap rejects null values, so a null config removes the id instead of being
     * stored.
     */
    fun addPageConfig(id: String, config: PageConfig?) {
        if (config == null) pageConfigs.remove(id) else pageConfigs[id] = config
    }

    fun addComponentConfig(id: String, config: DCReadComponentRelatedTypeRaw?) {
        if (config == null) componentConfigs.remove(id) else componentConfigs[id] = config
    }
}
