package com.quasatra.app.morpheus.misc.systempayload

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The system part of an action's event payload: where it was sent from (page path, page id ...), under "$sys". */
object SystemPayloadGenerator {
    const val SYSTEM_KEY = "\$sys"

    fun generateSystemPayload(info: Map<String, String?>): Map<String, JsonElement> =
        mapOf(SYSTEM_KEY to JsonObject(info.mapValues { JsonPrimitive(it.value) }))

    /** The action's payload with the system payload added; a payload key of the same name gives way. */
    fun generateActionEventPayload(
        payload: Map<String, JsonElement>,
        systemPayload: Map<String, JsonElement>,
    ): Map<String, Any?> = payload + systemPayload
}
