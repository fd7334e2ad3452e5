/*
 * Wraps a path as a function that returns the given JSON after ObjectPath.delete removes that
 * path.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.ObjectPath
import kotlinx.serialization.json.JsonElement

internal class DeleteConfigUpdate(private val path: String) : (JsonElement) -> JsonElement {
    override fun invoke(old: JsonElement): JsonElement = ObjectPath.delete(old, path)
}
