/*
 * Gives composables one entry point for navigation and view lifecycle: route changes go to the
 * Navigator along with the known paths, while view creation and removal are published as events on
 * the "<appId>.scaffold" channel. Every dependency is nullable, so on the default instance each
 * call does nothing.
 */
package com.quasatra.app.androiduicore.presentation.context

import androidx.compose.runtime.Stable
import androidx.navigation.NavHostController
import com.quasatra.app.androiduicore.presentation.navigation.NavigationInfo
import com.quasatra.app.androiduicore.presentation.navigation.Navigator
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.model.EventPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Stable
class NavigationContext(
    private val paths: Set<String>?,
    private val scope: CoroutineScope?,
    private val eventEmitter: IEventEmitter?,
    private val appId: String?,
    private val navigator: Navigator?
) {

    val navController: NavHostController?
        get() = navigator?.navController

    /**
     * Skipped entirely when paths is null; otherwise the Navigator receives the whole path set
     * together with the target info.
     */
    fun navigate(info: NavigationInfo) {
        paths?.let {
            navigator?.navigate(it, info)
        }
    }

    fun popView(id: String) {
        // Passing a fresh SupervisorJob makes it the coroutine's parent, so cancelling scope does
        // not cancel a pending publish; the work runs on the Default dispatcher, off the main
        // thread.
        scope?.launch(SupervisorJob() + Dispatchers.Default) {
            eventEmitter?.publish(
                "$appId.scaffold",
                EventPayload("DESTROY_VIEW", mapOf("id" to id))
            )
        }
    }

    // Creates the view first, then its body dialogs, on the app's scaffold channel.
    fun pushView(id: String, path: String?, tags: List<String>) {
        scope?.launch(SupervisorJob() + Dispatchers.Default) {
            eventEmitter?.publish(
                "$appId.scaffold",
                EventPayload("CREATE_VIEW", mapOf("id" to id, "path" to path))
            )
            eventEmitter?.publish(
                "$appId.scaffold",
                EventPayload("CREATE_BODY_DIALOGS", mapOf("id" to id, "dialogTags" to tags))
            )
        }
    }
}
