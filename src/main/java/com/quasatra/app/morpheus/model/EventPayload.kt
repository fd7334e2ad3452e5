package com.quasatra.app.morpheus.model

/** One event on the event bus: its type name (READY, CREATE_VIEW ...) and its data. */
data class EventPayload(
    val type: String,
    val data: Map<String, Any?>? = null,
) {
    fun string(key: String): String? = data?.get(key)?.toString()
}
