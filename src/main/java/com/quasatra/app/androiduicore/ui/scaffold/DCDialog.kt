package com.quasatra.app.androiduicore.ui.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalDrawer
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** A dialog window over the page while show is set; a tap outside or back asks to dismiss it. */
fun renderDCDialog(info: DCDialogInfo): @Composable () -> Unit = {
    if (info.show) {
        Dialog(onDismissRequest = info.onDismissRequest) {
            Box(modifier = Modifier.background(Color.White)) { info.content() }
        }
    }
}

/** Like a dialog, on a full-width window. */
fun renderDCModal(info: DCModalInfo): @Composable () -> Unit = {
    if (info.show) {
        Dialog(onDismissRequest = info.onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Box(modifier = Modifier.fillMaxWidth().background(Color.White)) { info.content() }
        }
    }
}

/** A side drawer over the body; closing it (swipe or scrim tap) reports onDrawerClose. */
fun renderDCDrawer(info: DCDrawerInfo): @Composable () -> Unit = {
    val state = rememberDrawerState(if (info.show) DrawerValue.Open else DrawerValue.Closed)
    LaunchedEffect(info.show) { if (info.show) state.open() else state.close() }
    LaunchedEffect(state.currentValue) { if (state.currentValue == DrawerValue.Closed && info.show) info.onDrawerClose() }
    ModalDrawer(
        drawerState = state,
        drawerContent = { info.drawerContent?.invoke() },
        content = { info.bodyContent?.invoke() },
    )
}
