package androidx.compose.animation

import androidx.compose.runtime.Composer

/** The project's call of a composable lambda in a group of its own, which the obfuscator placed in this package. */
object b_2 {
    @JvmStatic
    fun b(key: Int, composer: Composer, changed: Int, content: Function2<*, *, *>) {
        composer.startReplaceGroup(key)
        @Suppress("UNCHECKED_CAST")
        (content as Function2<Composer, Int, Any?>).invoke(composer, changed)
        composer.endReplaceGroup()
    }
}
