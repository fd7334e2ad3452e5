package com.quasatra.app.androiduicore.presentation.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions

/**
 * Keeps the back stack of server-driven pages: each destination is one page path, and the entry on
 * top is the page shown.
 */
@androidx.navigation.Navigator.Name("dcPage")
class DCPageNavigator : androidx.navigation.Navigator<NavDestination>() {
    override fun createDestination(): NavDestination = NavDestination(this)

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
        entries.forEach { state.push(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
    }
}
