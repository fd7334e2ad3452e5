package com.quasatra.app.morpheus

import kotlinx.serialization.json.JsonElement

/** The design API's mapping script (named JSON paths) that processors map their data with. */
class JsonPathMapper(val script: Map<String, String>) {
    /** The value that the path named [name] points to in [data]; the name itself is the path when it has none. */
    fun map(name: String, data: JsonElement): JsonElement = ObjectPath.get(data, script[name] ?: name)
}
