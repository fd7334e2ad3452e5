/*
 * Small UI helpers: a rounded-corner background modifier, error logging gated on
 * DebugConfig.enabled, and an accessor on cu.j_2.
 */
package app.wallet.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import debug.DebugConfig
import kotlin.reflect.KProperty

fun withBackground(radius: Float, modifier: Modifier, color: Color): Modifier {
    // The radius is read as dp. For example, 8f gives 8.dp corners.
    val brush = modifier.background(color = color, shape = RoundedCornerShape(radius.dp))
    return brush
}

fun readDebugFlag() {
    DebugConfig.enabled
}

fun logIfDebug(tag: String?, message: String?) {
    if (DebugConfig.enabled) {
        // A null message is logged as an empty string.
        Log.e(tag, message.orEmpty())
    }
}

/**
 * The property argument is ignored, and invoke() gives the result.
 */
fun cu.j_2.invokeOn(p: KProperty<*>): Any? {
    return invoke()
}
