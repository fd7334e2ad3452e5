/*
 * Captures a path and value; applied to old JSON, it returns ObjectPath.set's result with that
 * value at the path.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.ObjectPath
import kotlinx.serialization.json.JsonElement

internal class EditConfigUpdate(private val path: String, private val value: Any?) : (JsonElement) -> JsonElement {
    override fun invoke(old: JsonElement): JsonElement =
        ObjectPath.set(old, path, value)
}
