package androidx.camera.core.impl

import java.util.UUID

/**
 * The project's own class that the obfuscator placed in this package: the value a caller asks for
 * by the name of its expression ("toString(...)": a new request id).
 */
object q_2 {
    @JvmStatic
    fun a(expression: String): String = UUID.randomUUID().toString()
}
