/*
 * Builds a DCAppViewModel from the app, route path and container id it holds, whatever ViewModel
 * class is asked for.
 */
package com.quasatra.app.androiduicore.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quasatra.app.morpheus.QuasaTraApp

class AppViewModelFactory(
    private val quasaTraApp: QuasaTraApp,
    private val routePath: String,
    private val containerId: String,
) : ViewModelProvider.Factory {
    /**
     * Erasure leaves this cast unchecked, so a modelClass that does not match fails only where the
     * caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DCAppViewModel(quasaTraApp, routePath, containerId) as T
}
