/*
 * Routes a navigation request by the path of its URI: in-app navigation when that path is one of
 * the given pages, otherwise onExit with the original info.
 */
package com.quasatra.app.androiduicore.presentation.navigation

import android.net.Uri
import androidx.navigation.NavHostController

class DefaultNavigator(
    override val navController: NavHostController,
    private val onExit: (NavigationInfo?) -> Unit
): Navigator {
    override fun navigate(
        quasaTraPages: Set<String>,
        info: NavigationInfo?
    ) {
        val path = info?.uri?.let { Uri.parse(it).path }
        if (path in quasaTraPages) {
            navController.navigate(path ?: "")
        } else {
            onExit(info)
        }
    }
}
