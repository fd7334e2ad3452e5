/*
 * Holds an app's navigation state, exposing its routing map as LiveData tagged with the route path
 * and initializing the app once when created.
 */
package com.quasatra.app.androiduicore.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.navigation.NavigationState
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DCAppViewModel(
    val quasaTraApp: QuasaTraApp,
    routePath: String,
    containerId: String
) : ViewModel() {

    /**
     * asLiveData collects the flow only while observed; each emitted routing map becomes a new
     * navigation state.
     */
    internal val dcRoutes: LiveData<NavigationState> = quasaTraApp.routingMap.map {
        NavigationState(routePath, it)
    }.asLiveData()

    init {
        quasaTraApp.initialize()
        setupEventListener()
    }

    private fun setupEventListener() {
        // Launches a coroutine that currently performs no work
        viewModelScope.launch {
        }
    }
}
