package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.ObjectPath
import iv.j_2

/**
 * Update function that writes value at path; null is passed to ObjectPath.set unchanged.
 */
internal class EditConfigUpdate(private val path: String, private val value: Any?) : (j_2) -> j_2 {
    override fun invoke(old: j_2): j_2 =
        ObjectPath.set(old, path, value)
}
