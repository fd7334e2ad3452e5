/*
 * Dialog state for the scaffold with a visibility flag, a dismiss callback and composable content;
 * the defaults give a hidden dialog that does nothing.
 */
package com.quasatra.app.androiduicore.ui.scaffold

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
data class DCDialogInfo(
    val show: Boolean = false,
    val onDismissRequest: () -> Unit = {},
    val content: @Composable () -> Unit = {},
): DCScaffoldUIInfo
