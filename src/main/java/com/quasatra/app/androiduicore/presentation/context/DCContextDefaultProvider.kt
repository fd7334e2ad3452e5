/*
 * Supplies default navigation, dynamic-list and event values as composition locals, so content
 * below can read them without its own provider; AppContextProvider nests this inside its
 * view-model layer.
 */
package com.quasatra.app.androiduicore.presentation.context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.quasatra.app.androiduicore.presentation.hoc.event.defaultEventListener
import com.quasatra.app.androiduicore.presentation.hoc.event.LocalEventContext

@Composable
fun DCContextDefaultProvider(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalNavigationContext provides defaultNavigationContext,
        LocalDynamicListContent provides defaultDynamicListContent,
        LocalEventContext provides defaultEventListener
        ) {
        content()
    }
}
