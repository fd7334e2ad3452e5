package com.quasatra.app.morpheus.misc.serializetion

import com.quasatra.app.morpheus.model.aggregate.DCProcessorRaw
import kotlinx.serialization.json.Json

val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    explicitNulls = false
    encodeDefaults = true
}

/** The dependency with this id, or null. */
fun getDep(deps: Map<String, Any>, id: String): Any? = deps[id]

/** The processors among the dependencies, by id. */
fun getProcessorMap(deps: Map<String, Any>?): Map<String, DCProcessorRaw?> =
    deps.orEmpty().mapNotNull { (id, dep) -> (dep as? DCProcessorRaw)?.let { id to it } }.toMap()
