package com.quasatra.app.morpheus.model

import kotlinx.serialization.json.JsonObject

/** One event on the event bus: its type name (READY, CREATE_VIEW ...) and its data. */
data class EventPayload(
    val type: String,
    val data: Map<String, Any?>? = null,
) {
    /** An element event: [name] is its type, [payload] its data. */
    constructor(name: String, payload: JsonObject) : this(type = name, data = payload)

    fun string(key: String): String? = data?.get(key)?.toString()
}
