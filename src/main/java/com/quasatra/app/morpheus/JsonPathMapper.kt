package com.quasatra.app.morpheus

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The design API's mapping script (named JSON paths) that processors map their data with. */
class JsonPathMapper(val script: Map<String, String>) {
    /** The value that the path named [name] points to in [data]; the name itself is the path when it has none. */
    fun map(name: String, data: JsonElement): JsonElement = ObjectPath.get(data, script[name] ?: name)

    /**
     * One value a query: "key:path" puts the value at path under key, a bare name the value at its
     * script path (or at the name taken as a path) under the name.
     */
    fun queriesToJsonElement(data: JsonElement, queries: List<String>): JsonElement = JsonObject(
        queries.associate { query ->
            val parts = query.split(":", limit = 2)
            val key = parts[0].trim()
            key to if (parts.size == 2) ObjectPath.get(data, parts[1].trim()) else map(key, data)
        }
    )
}
