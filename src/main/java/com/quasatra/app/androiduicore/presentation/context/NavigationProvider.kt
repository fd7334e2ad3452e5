/*
 * Installs a NavigationContext for a subtree, built from the caller's app id, paths, event emitter
 * and navigator plus a coroutine scope owned by this composable. Readers outside any provider get
 * a default context whose calls do nothing.
 */
package com.quasatra.app.androiduicore.presentation.context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.rememberCoroutineScope
import com.quasatra.app.androiduicore.presentation.navigation.Navigator
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter

val defaultNavigationContext: NavigationContext = NavigationContext(null, null, null, null, null)

val LocalNavigationContext: ProvidableCompositionLocal<NavigationContext> =
    compositionLocalOf { defaultNavigationContext }

@Composable
fun NavigationProvider(
    appId: String,
    paths: Set<String>,
    eventEmitter: IEventEmitter,
    navigator: Navigator,
    content: @Composable () -> Unit
) {
    // Kept across recompositions and cancelled when this provider leaves the composition.
    val scope = rememberCoroutineScope()
    CompositionLocalProvider(
        LocalNavigationContext provides NavigationContext(paths, scope, eventEmitter, appId, navigator)
    ) {
        content()
    }
}
