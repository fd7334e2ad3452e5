/*
 * Holds layout hints as an immutable value: justify and items default to "start", the box-line
 * flag to false, and the required height to 0 dp.
 */
package com.quasatra.app.androiduicore.presentation.context

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class DCStyleLayoutMeta(
    val fromElementType: String? = null,
    val justify: String? = "start",
    val items: String? = "start",
    val isBoxBlockLine: Boolean = false,
    val requireHeightDp: Dp? = 0.dp
)
