package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.ObjectPath
import iv.j_2

/**
 * Update function that inserts value at index under path, via ObjectPath.insert.
 */
internal class InsertConfigUpdate(
    private val path: String,
    private val value: Any?,
    private val index: Int,
) : (j_2) -> j_2 {
    override fun invoke(old: j_2): j_2 =
        ObjectPath.insert(old, path, value, index)
}
