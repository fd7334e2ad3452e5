/*
 * Small helpers: one forwards its arguments to an external call, the other formats with one
 * decimal in the default locale.
 */
package app.referee.link

import androidx.compose.runtime.Composer

fun invokeComposable(function: Function2<*, *, *>, composer: Composer, i: Int, i1: Int) {
    androidx.compose.animation.b_2.b(i, composer, i1, function)
}

fun formatOneDecimal(value: Double): String = "%.1f".format(value)
