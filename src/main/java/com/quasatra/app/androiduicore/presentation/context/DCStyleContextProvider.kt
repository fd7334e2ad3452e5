/*
 * Provides layout metadata and a global style as composition locals, falling back to fresh
 * defaults for either argument the caller omits.
 */
package com.quasatra.app.androiduicore.presentation.context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/**
 * Readers with no provider above them get a style built from null.
 */
val LocalDCGlobalStyleContext = compositionLocalOf { DCGlobalStyle(null) }
val LocalDCStyleLayoutContext = compositionLocalOf { DCStyleLayoutMeta() }

@Composable
fun DCStyleContextProvider(
    meta: DCStyleLayoutMeta = DCStyleLayoutMeta(),
    style: DCGlobalStyle = DCGlobalStyle(null),
    content: @Composable () -> Unit
) {
        // A nested call overrides both values for its own subtree only.
        CompositionLocalProvider(
            LocalDCStyleLayoutContext provides meta,
            LocalDCGlobalStyleContext provides style
        ) {
            content()
        }

}
