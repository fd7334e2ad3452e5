package androidx.camera.core.imagecapture

import java.util.UUID

/** Ids for one request or event, unique per call. */
object a_2 {
    @JvmStatic
    fun a(): String = UUID.randomUUID().toString()
}
