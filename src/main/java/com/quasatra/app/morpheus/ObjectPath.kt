/*
 * Edits kotlinx JSON trees by path without touching the input. get walks keys downward, while set,
 * empty, insert and push share one recursive update that rebuilds every node on the path and
 * applies a change at its end. delete walks separately and returns the tree unchanged when the
 * path is missing.
 */
package com.quasatra.app.morpheus

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Reads and rewrites a JSON tree at a dot path ("a.b.0.c": keys, and indexes into arrays). Every
 * change returns a new tree; missing objects on the way are created for set, insert and push.
 */
object ObjectPath {
    /**
     * Empty segments are dropped, so "a..b" reads as a.b and an empty path means the root.
     */
    private fun keys(path: String) = path.split(".").filter { it.isNotEmpty() }

    /**
     * A missing key, an out-of-range index or a step into a primitive ends the walk, so "a.1" on
     * {"a":[5]} gives JsonNull.
     */
    fun get(data: JsonElement, path: String): JsonElement =
        keys(path).fold(data) { node, key -> child(node, key) ?: return JsonNull }

    fun set(data: JsonElement, path: String, value: Any?): JsonElement =
        update(data, keys(path)) { toJson(value) }

    fun <T> delete(data: JsonElement, path: String): JsonElement = delete(data, keys(path))

    @JvmName("deleteAt")
    fun delete(data: JsonElement, path: String): JsonElement = delete<Any>(data, path)

    /**
     * The node keeps its kind: arrays and objects empty out, strings become "", and numbers,
     * booleans, null and missing nodes become JsonNull.
     */
    fun empty(data: JsonElement, path: String): JsonElement = update(data, keys(path)) { old ->
        when (old) {
            is JsonArray -> JsonArray(emptyList())
            is JsonObject -> JsonObject(emptyMap())
            is JsonPrimitive -> if (old.isString) JsonPrimitive("") else JsonNull
            else -> JsonNull
        }
    }

    fun insert(data: JsonElement, path: String, value: Any?, index: Int): JsonElement = update(data, keys(path)) { old ->
        val list = (old as? JsonArray)?.toMutableList() ?: mutableListOf()
        // The index is clamped, so -3 inserts first and 99 on a two-item array appends; a
        // non-array node becomes a one-item array.
        list.add(index.coerceIn(0, list.size), toJson(value))
        JsonArray(list)
    }

    fun push(data: JsonElement, path: String, value: Any?): JsonElement = update(data, keys(path)) { old ->
        JsonArray(((old as? JsonArray) ?: JsonArray(emptyList())) + toJson(value))
    }

    private fun child(node: JsonElement, key: String): JsonElement? = when (node) {
        is JsonObject -> node[key]
        is JsonArray -> key.toIntOrNull()?.let { node.getOrNull(it) }
        else -> null
    }

    private fun update(node: JsonElement?, keys: List<String>, change: (JsonElement?) -> JsonElement): JsonElement {
        if (keys.isEmpty()) return change(node)
        val key = keys.first()
        val index = key.toIntOrNull()
        // Only a numeric key on an existing array indexes it; elsewhere it is an object key, so
        // set "a.0" on {} gives {"a":{"0":value}}.
        if (node is JsonArray && index != null) {
            val list = node.toMutableList()
            // Pads with JsonNull up to the index, so set "2" on [1] gives [1,null,value].
            while (list.size <= index) list.add(JsonNull)
            list[index] = update(list[index], keys.drop(1), change)
            return JsonArray(list)
        }
        val map = (node as? JsonObject)?.toMutableMap() ?: mutableMapOf()
        map[key] = update(map[key], keys.drop(1), change)
        return JsonObject(map)
    }

    private fun delete(node: JsonElement, keys: List<String>): JsonElement {
        // Reached only for an empty path, which turns the whole tree into JsonNull.
        if (keys.isEmpty()) return JsonNull
        val key = keys.first()
        val last = keys.size == 1
        return when (node) {
            is JsonObject -> if (key !in node) node else JsonObject(
                if (last) node - key else node + (key to delete(node.getValue(key), keys.drop(1)))
            )
            is JsonArray -> {
                val index = key.toIntOrNull()?.takeIf { it in node.indices } ?: return node
                val list = node.toMutableList()
                // Removal shifts later items left, so deleting "1" from [a,b,c] leaves [a,c].
                if (last) list.removeAt(index) else list[index] = delete(list[index], keys.drop(1))
                JsonArray(list)
            }
            else -> node
        }
    }

    /** Plain values (maps, lists, strings, numbers, booleans, null) as JSON; JSON stays as it is. */
    fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        is Iterable<*> -> JsonArray(value.map { toJson(it) })
        is Array<*> -> JsonArray(value.map { toJson(it) })
        else -> JsonPrimitive(value.toString())
    }
}
