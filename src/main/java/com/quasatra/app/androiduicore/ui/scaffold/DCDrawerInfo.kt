/*
 * Holds the settings a drawer is shown from: visibility, title texts, button and close callbacks
 * that default to no-ops, and two optional composable slots.
 */
package com.quasatra.app.androiduicore.ui.scaffold

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

/**
 * A null drawerContent or bodyContent means that slot has no content; all defaults together give a
 * hidden drawer.
 */
@Stable
data class DCDrawerInfo (
    val show : Boolean = false,
    val title : String = "TITLE",
    val subtitle : String = "Subtitle",
    val onPositiveBtnClick: () -> Unit = {},
    val onNegativeBtnClick: () -> Unit = {},
    val onDrawerClose : () -> Unit = {},
    val drawerContent : (@Composable () -> Unit)? = null,
    val bodyContent : (@Composable () -> Unit)? = null
) : DCScaffoldUIInfo
