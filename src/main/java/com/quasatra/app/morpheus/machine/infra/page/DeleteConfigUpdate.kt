package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.ObjectPath
import iv.j_2

/**
 * Update function that removes whatever sits at path, via ObjectPath.delete.
 */
internal class DeleteConfigUpdate(private val path: String) : (j_2) -> j_2 {
    override fun invoke(old: j_2): j_2 = ObjectPath.delete(old, path)
}
