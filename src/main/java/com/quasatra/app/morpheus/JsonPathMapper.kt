package com.quasatra.app.morpheus

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The design API's mapping script (named JSON paths) that processors map their data with. */
class JsonPathMapper(val script: Map<String, String>) {
    /** The value that the path named [name] points to in [data]; the name itself is the path when it has none. */
    fun map(name: String, data: JsonElement): JsonElement = ObjectPath.get(data, script[name] ?: name)

    /**
     * One object with a value per query. A query is "key:path" or a bare path (its last part is the
     * key); the path, or the script path of that name, is read from [data].
     */
    fun queriesToJsonElement(data: JsonElement, queries: List<String>): JsonElement = JsonObject(
        queries.associate { query ->
            val path = query.substringAfter(":").trim()
            val key = if (":" in query) query.substringBefore(":").trim() else path.substringAfterLast(".")
            key to ObjectPath.get(data, script[path] ?: path)
        }
    )
}
