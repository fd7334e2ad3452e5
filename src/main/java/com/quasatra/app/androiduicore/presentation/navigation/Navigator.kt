package com.quasatra.app.androiduicore.presentation.navigation

import androidx.navigation.NavHostController

/** Where a link leads: a URI whose path may be a server-driven page. */
data class NavigationInfo(val uri: String?)

/** Opens a link: a server-driven page (one of quasaTraPages) in navController, anything else elsewhere. */
interface Navigator {
    val navController: NavHostController

    fun navigate(quasaTraPages: Set<String>, info: NavigationInfo?)
}
