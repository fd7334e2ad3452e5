/*
 * Shares one DynamicListContent down the composition; content inside the provider reads the given
 * value, and readers outside any provider get a single shared default instance.
 */
package com.quasatra.app.androiduicore.presentation.context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val defaultDynamicListContent: DynamicListContent = DynamicListContent()

/**
 * compositionLocalOf tracks reads, so providing a different value recomposes only the composables
 * that read this local.
 */
val LocalDynamicListContent: ProvidableCompositionLocal<DynamicListContent> =
    compositionLocalOf { defaultDynamicListContent }

@Composable
fun DynamicListContextProvider(
    dynamicListContent: DynamicListContent,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalDynamicListContent provides dynamicListContent
    ) {
        content()
    }
}
