package com.quasatra.app.morpheus.misc.systempayload

import com.quasatra.app.morpheus.ObjectPath
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The system part of an element event's payload: where the event was raised. */
object SystemPayloadGenerator {
    const val SYSTEM_KEY = "\$system"

    fun generateSystemPayload(info: Any?): Map<String, JsonElement> = mapOf(SYSTEM_KEY to ObjectPath.toJson(info))

    /** The action's payload with the system payload added (the system values win on a clash). */
    fun generateActionEventPayload(payload: Map<String, JsonElement>, systemPayload: Map<String, JsonElement>): JsonObject =
        JsonObject(payload + systemPayload)
}
