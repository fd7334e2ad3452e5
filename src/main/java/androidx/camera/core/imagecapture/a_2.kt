package androidx.camera.core.imagecapture

import java.util.UUID

/** Request ids: a new random UUID string each call. */
object a_2 {
    @JvmStatic
    fun a(): String = UUID.randomUUID().toString()
}
