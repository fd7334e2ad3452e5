/*
 * Shows caller content in a white, rounded, shadowed card while a DCToastInfo has show set, then
 * calls onDismissRequest once its duration has passed. The info is passed down through
 * LocalToastInfoContext so the content can read it. Hiding depends on the caller passing an info
 * with show false.
 */
package com.quasatra.app.androiduicore.ui.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.delay

/**
 * Null until a toast provides its info, so readers must handle the absent case.
 */
val LocalToastInfoContext = compositionLocalOf<DCToastInfo?> { null }

@Composable
private fun DCToast(info: DCToastInfo) {
    // Keyed on info.show, so this state is reset whenever a new info changes the show flag.
    var show by remember(info.show) { mutableStateOf(info.show) }

    if (show == false) return

    // Keyed on Unit, the timer starts once each time the toast enters composition, and a new info
    // while it is shown does not restart it. With the default 2000 ms, the dismiss callback runs
    // two seconds after the toast appears.
    LaunchedEffect(Unit) { delay(info.durationMilliSeconds); info.onDismissRequest() }

    val shape = RoundedCornerShape(8.dp)
    CompositionLocalProvider(LocalToastInfoContext provides info) {
        // Padding is applied before the shadow and background, so the card sits 32 dp in from the
        // sides and 100 dp in from the top and bottom. Clipping last keeps the content inside the
        // 8 dp corners.
        Column(
            modifier = Modifier
                .padding(horizontal = 32.dp, vertical = 100.dp)
                .shadow(50.dp, shape)
                .wrapContentSize()
                .background(Color.White, shape = shape)
                .clip(shape),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            info.content()
        }
    }
}

@Preview
@Composable
fun DCToastPreview() {
    DCToast(DCToastInfo())
}

@Composable
private fun Toast() {
    val info = LocalToastInfoContext.current as DCToastInfo
    Popup(
        alignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 32.dp, vertical = 100.dp)
                .shadow(50.dp, RoundedCornerShape(10.dp))
                .wrapContentSize()
                .clip(RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
        }
    }
}

/**
 * Returns the toast without rendering it, so the caller decides where to compose it.
 */
fun renderDCToast(info: DCToastInfo): @Composable () -> Unit {
    return { DCToast(info) }
}
