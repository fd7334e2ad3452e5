/*
 * Captures path, value and index; applied to old JSON, it hands all four to ObjectPath.insert and
 * returns the tree that call produces.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.ObjectPath
import kotlinx.serialization.json.JsonElement

internal class InsertConfigUpdate(
    private val path: String,
    private val value: Any?,
    private val index: Int,
) : (JsonElement) -> JsonElement {
    override fun invoke(old: JsonElement): JsonElement =
        ObjectPath.insert(old, path, value, index)
}
