package com.quasatra.app.morpheus.model

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** One event on the event bus: its type name (READY, CREATE_VIEW ...) and its data. */
data class EventPayload(
    val type: String,
    val data: Map<String, Any?>? = null,
) {
    /** An element event: [name] is its type, [payload] its data. */
    constructor(name: String, payload: JsonObject) : this(type = name, data = payload)

    /** The value under [key] as text; an element's JSON value gives its content, not its JSON text. */
    fun string(key: String): String? = data?.get(key)?.let { if (it is JsonPrimitive) it.contentOrNull else it.toString() }
}
