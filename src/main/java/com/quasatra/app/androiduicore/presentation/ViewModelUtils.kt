/*
 * Obtains a DCAppViewModel through AppViewModelFactory, lazily for an activity or immediately for
 * any ViewModelStoreOwner.
 */
package com.quasatra.app.androiduicore.presentation

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.quasatra.app.morpheus.QuasaTraApp

@MainThread
inline fun ComponentActivity.dcViewModels(
    quasaTraApp: QuasaTraApp,
    routePath: String
): Lazy<DCAppViewModel> {
    // Uses the activity's hash code as the container id.
    return viewModels { AppViewModelFactory(quasaTraApp, routePath, hashCode().toString()) }
}

/**
 * The factory runs only when the owner's store lacks this view model, so later arguments are
 * ignored.
 */
fun ViewModelStoreOwner.dcViewModels(
    quasaTraApp: QuasaTraApp,
    routePath: String,
    containerId: String
) = ViewModelProvider(this, AppViewModelFactory(quasaTraApp, routePath, containerId))[DCAppViewModel::class.java]
