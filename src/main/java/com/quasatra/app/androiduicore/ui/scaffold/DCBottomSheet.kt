/*
 * Shows a modal bottom sheet described by a DCBottomSheetInfo. renderDCBottomSheet wraps
 * DCBottomSheet in a composable lambda. DCBottomSheet exposes the info through
 * LocalBottomSheetInfoContext and passes the show flag, dismiss callback and content to
 * DCOfficialBottomSheet. That function drives a Material ModalBottomSheetState that starts Hidden
 * and is shown or hidden as show changes. DCCustomBottomSheet draws a scrim-and-box sheet by hand
 * instead.
 */
package com.quasatra.app.androiduicore.ui.scaffold

import android.annotation.SuppressLint

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.quasatra.app.androiduicore.presentation.style.DCStyleUtils

import kotlinx.coroutines.launch

/**
 * Defaults to null, so code outside any DCBottomSheet reads null and must handle that case.
 */
val LocalBottomSheetInfoContext = compositionLocalOf<DCBottomSheetInfo?> { null }

/**
 * Returns the composable rather than composing it, so the caller chooses where it is placed; info
 * is captured once, when the lambda is built.
 */
fun renderDCBottomSheet(info: DCBottomSheetInfo) = @Composable {
    DCBottomSheet(info)
}

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
private fun DCBottomSheet(info: DCBottomSheetInfo) {
    // Keyed on info.show, so the state is rebuilt with the new value whenever the flag changes and
    // otherwise survives recomposition.
    val manualHidden: MutableState<Boolean> = remember(key1 = info.show) {
        mutableStateOf(info.show)
    }
    val scope = rememberCoroutineScope()
    // Keeps the latest callback from info across recompositions.
    val currentOnDismissRequest by rememberUpdatedState(info.onDismissRequest)
    // Content inside the sheet can read the same info through LocalBottomSheetInfoContext.
    CompositionLocalProvider(LocalBottomSheetInfoContext provides info) {
        DCOfficialBottomSheet(
            show = manualHidden.value,
            onDismissRequest = currentOnDismissRequest,
            content = info.content
        )
    }
}

@Preview
@Composable
fun DCBottomSheetPreview() {
    DCBottomSheet(DCBottomSheetInfo())
}

@Composable
private fun DCCustomBottomSheet(
    show: Boolean,
    onDismissRequest: () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    val scope = rememberCoroutineScope()
    // The Unit-keyed effect runs once each time this branch enters composition, so a sheet first
    // composed with show false also reports dismissal straight away.
    if (!show) {
        LaunchedEffect(key1 = Unit, block = {
            scope.launch { onDismissRequest() }
        })
        return
    }
    val scrimColor = DCStyleUtils.getColor("#8C000000")
    // A remembered source with no indication lets the scrim take taps without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Full-screen scrim; tapping it dismisses the sheet
    Box(
        modifier = Modifier
            .zIndex(0f)
            .fillMaxSize()
            .background(scrimColor)
            .clickable(interactionSource = interactionSource, indication = null) { onDismissRequest() },
        contentAlignment = Alignment.BottomCenter
    ) {
        // Drawn above the scrim, with 12 dp at each side and 36 dp above the content but none
        // below, so it rests on the bottom edge.
        Box(
            modifier = Modifier
                .zIndex(1f)
                .wrapContentSize()
                .padding(PaddingValues(start = 12.dp, top = 36.dp, end = 12.dp, bottom = 0.dp))
        ) {
            content()
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DCOfficialBottomSheet(show: Boolean, onDismissRequest: () -> Unit = {}, content: @Composable () -> Unit = {}) {
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    // Restarts each time the sheet settles; reaching Hidden after being shown, including by a swipe
    // or scrim tap, reports dismissal. The initial Hidden value is not reported.
    val wasVisible = remember { mutableStateOf(false) }
    LaunchedEffect(key1 = state.currentValue, block = {
        if (state.currentValue == ModalBottomSheetValue.Hidden) {
            if (wasVisible.value) onDismissRequest()
            wasVisible.value = false
        } else {
            wasVisible.value = true
        }
    })
    if (!show) {
        // Runs once each time show turns false; because the function returns straight after, the
        // layout leaves composition in the same pass.
        LaunchedEffect(key1 = Unit, block = {
            scope.launch { state.hide() }
        })
        // The sheet layout is not composed while hidden
        return
    } else {
        // Runs once each time show turns true, so state.show() is requested once per opening
        // rather than on every recomposition.
        LaunchedEffect(key1 = Unit, block = {
            scope.launch { state.show() }
        })
    }
    // The main content slot is empty, so this layout draws only its scrim and the sheet.
    ModalBottomSheetLayout(
        sheetContent = { content() },
        sheetState = state,
        content = {}
    )
}
