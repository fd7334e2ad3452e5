package app.wallet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Filled with [backgroundColor], with corners of [radius] dp. */
fun Modifier.withBackground(radius: Int, backgroundColor: Color): Modifier =
    background(backgroundColor, RoundedCornerShape(radius.dp))
