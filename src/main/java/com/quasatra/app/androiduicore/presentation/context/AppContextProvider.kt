/*
 * Wraps composable content in the app-wide context: the view model and its app's AppGlobal become
 * composition locals, then default navigation, list and event contexts are added, and innermost a
 * global style built from appGlobal.globalStyle.
 */
package com.quasatra.app.androiduicore.presentation.context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import com.quasatra.app.androiduicore.presentation.DCAppViewModel
import com.quasatra.app.morpheus.core.AppGlobal

val LocalAppGlobal = compositionLocalOf { AppGlobal() }
/**
 * Unlike LocalAppGlobal, this local has no usable default, so reading it outside
 * AppContextProvider throws.
 */
val LocalDCAppViewModel = compositionLocalOf<DCAppViewModel> { error("DC App View Model not found") }

@Composable
fun AppContextProvider(
    dCAppViewModel: DCAppViewModel,
    content: @Composable () -> Unit
) {
    val quasaTraApp  = dCAppViewModel.quasaTraApp
    val appGlobal =  quasaTraApp.appGlobal

    CompositionLocalProvider(
        LocalDCAppViewModel provides dCAppViewModel,
        LocalAppGlobal provides appGlobal
    ) {

        DCContextDefaultProvider {

            DCStyleContextProvider(style = DCGlobalStyle(appGlobal.globalStyle)) {
                content()
            }
        }

    }
}
