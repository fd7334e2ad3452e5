/*
 * Describes one toast: whether it shows, its delay before dismissal, the dismiss callback and its
 * content.
 */
package com.quasatra.app.androiduicore.ui.scaffold

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
data class DCToastInfo(
    val show: Boolean = false,
    val durationMilliSeconds: Long = 2000L,
    val onDismissRequest: () -> Unit = {},
    val content: @Composable () -> Unit = {}
    ): DCScaffoldUIInfo
