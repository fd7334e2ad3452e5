/*
 * Hosts the server-driven app in an activity and draws it once it is ready. setDCContent gets the
 * view model and sets DCApp as the content. DCApp passes several gates in order: the init state,
 * the routing map, the app machine's state, and finally the scaffold. Only after all of them does
 * it build a NavHostController with one DCPageNavigator destination per routing path. Each back
 * stack entry on top is drawn by DCView, which registers itself with the navigation context while
 * shown and lays the scaffold's slots around the body kept for that entry.
 */
package com.quasatra.app.androiduicore.presentation

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavHostController
import androidx.navigation.createGraph
import androidx.navigation.get
import com.quasatra.app.androiduicore.presentation.context.AppContextProvider
import com.quasatra.app.androiduicore.presentation.context.LocalNavigationContext
import com.quasatra.app.androiduicore.presentation.context.LocalPageContext
import com.quasatra.app.androiduicore.presentation.context.NavigationProvider
import com.quasatra.app.androiduicore.presentation.context.PageInfoContext
import com.quasatra.app.androiduicore.presentation.hoc.href.DCAnchorContainer
import com.quasatra.app.androiduicore.presentation.hoc.href.LocalScrollStateContext
import com.quasatra.app.androiduicore.presentation.infra.scaffoldItem.DCScaffoldItem
import com.quasatra.app.androiduicore.presentation.infra.scaffoldItem.dialog.Dialogs
import com.quasatra.app.androiduicore.presentation.navigation.DCPageNavigator
import com.quasatra.app.androiduicore.presentation.navigation.DefaultNavigator
import com.quasatra.app.androiduicore.presentation.navigation.NavigationInfo
import com.quasatra.app.androiduicore.ui.commoncomponent.FailureComponent
import com.quasatra.app.androiduicore.ui.commoncomponent.LoadingComponent
import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.machine.infra.app.AppState
import com.quasatra.app.morpheus.machine.infra.scaffold.ScaffoldMachine
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.aggregate.RouteData

/**
 * Shows the server-driven app of [quasaTraApp] in this activity, starting at [routePath]. A link to
 * a path that is no server-driven page goes to [onExit], which opens it in the app.
 */
fun ComponentActivity.setDCContent(quasaTraApp: QuasaTraApp, routePath: String, onExit: (NavigationInfo?) -> Unit) {
    val viewModel by dcViewModels(quasaTraApp, routePath)
    setContent { DCApp(viewModel, onExit) }
}

/**
 * The server-driven app: one page per routing-map path, in a back stack that hrefs push onto; each
 * page is the scaffold's body for it, with its dialogs, and the scaffold's sheet, toast, modal and
 * drawers over it.
 */
@Composable
fun DCApp(viewModel: DCAppViewModel, onExit: (NavigationInfo?) -> Unit) {
    val app = viewModel.quasaTraApp
    // observeAsState is null until the LiveData has a value, so routes stays null and the loading
    // screen shows until then.
    val navigationState by viewModel.dcRoutes.observeAsState()
    // The initial null means still initializing, false means setup failed, and true means ready.
    val initialized by app.initState.collectAsState(null)
    val routes = navigationState?.screenMap
    if (initialized == false) {
        // The setup could not load the routing map or the mapping script: Retry sets it up again.
        FailureComponent("DC App unavailable", { app.initialize() }, Modifier.fillMaxSize())
        return
    }
    // An empty map also waits here, because the start destination below takes routes.keys.first(),
    // which throws on an empty set.
    if (initialized != true || routes.isNullOrEmpty()) {
        LoadingComponent("DC App initializing", Modifier.fillMaxSize())
        return
    }
    // Keyed on app so the machine is fetched once per app instance, not on every recomposition.
    val appMachine = remember(app) { app.getAppMachine() }
    val appState by appMachine.machineState.collectAsState(appMachine.currentState)
    if (appState == AppState.Failure) {
        // The app machine leaves its failure state on REFETCH, fetching the init config again.
        FailureComponent("DC App unavailable", { app.dispatchDCEvent(app.appGlobal.id, EventPayload("REFETCH")) }, Modifier.fillMaxSize())
        return
    }
    // The scaffold ref is read again whenever appState changes, so a scaffold set during a state
    // transition shows up without other triggers.
    val scaffold = remember(appState) { appMachine.getContext().scaffoldRef }
    if (scaffold == null) {
        LoadingComponent("DC App scaffold", Modifier.fillMaxSize())
        return
    }
    val context = LocalContext.current
    // For example, a startDestination "/home" with routes {"/a", "/b"} is not a key, so the graph
    // starts at "/a".
    val start = navigationState?.startDestination?.takeIf { it in routes } ?: routes.keys.first()
    // A routing map with a different set of paths builds a new controller and graph, so the old
    // back stack is dropped.
    val navController = remember(routes.keys) {
        NavHostController(context).apply {
            // The navigator must be registered before the graph is built, because each destination
            // fetches it from the provider by class.
            navigatorProvider.addNavigator(DCPageNavigator())
            graph = createGraph(startDestination = start) {
                routes.keys.forEach { path ->
                    destination(NavDestinationBuilder(provider[DCPageNavigator::class], path))
                }
            }
        }
    }
    val navigator = remember(navController) { DefaultNavigator(navController, onExit) }
    AppContextProvider(viewModel) {
        NavigationProvider(app.appGlobal.id, routes.keys, app.eventEmitter, navigator) {
            // Before the first entry is emitted the value is null, and nothing is drawn inside the
            // providers.
            val entry by navController.currentBackStackEntryFlow.collectAsState(null)
            val current = entry ?: return@NavigationProvider
            // Back is taken only while there is a page below the current one; on the root page it
            // falls through to the activity.
            BackHandler(enabled = navController.previousBackStackEntry != null) { navController.popBackStack() }
            DCAnchorContainer {
                // The route data is null when the entry's path has no routing entry; DCView then
                // uses no tag and no pageId.
                DCView(app, scaffold, current, routes[current.destination.route])
            }
        }
    }
}

/**
 * One page of the back stack: asks the scaffold for its body (and dialogs) while shown. Leaving the
 * page closes the drawers.
 */
@Composable
private fun DCView(app: QuasaTraApp, scaffold: ScaffoldMachine, entry: NavBackStackEntry, route: RouteData?) {
    val navigation = LocalNavigationContext.current
    val path = entry.destination.route
    val viewId = entry.id
    // Keyed on the entry id: the view is pushed when this entry starts showing, and popped when it
    // leaves or another entry takes its place.
    DisposableEffect(viewId) {
        navigation.pushView(viewId, path, listOfNotNull(route?.tag))
        onDispose {
            navigation.popView(viewId)
            listOfNotNull(scaffold.context.drawerRef, scaffold.context.endDrawerRef).forEach {
                // Each drawer gets HIDE aimed at its own id, so a drawer open on the old page does
                // not stay open over the next one.
                app.dispatchDCEvent(it.context.id, EventPayload("HIDE", mapOf("target" to it.context.id)))
            }
        }
    }
    val appId = scaffold.context.appGlobal.id
    val bodyRefs by scaffold.context.bodyRefs.collectAsState()
    val dialogRefs by scaffold.context.dialogRefs.collectAsState()
    // For example, appId "a1" and entry id "e7" give "a1.body.e7", so every back stack entry reads
    // its own body and dialogs.
    val bodyKey = "$appId.body.$viewId"
    CompositionLocalProvider(LocalPageContext provides PageInfoContext(mapOf("path" to path, "pageId" to route?.pageId))) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize().verticalScroll(LocalScrollStateContext.current)) {
                listOfNotNull(scaffold.context.appBarRef).forEach { DCScaffoldItem(it, "appBar") }
                bodyRefs[bodyKey]?.let { DCScaffoldItem(it, "body") }
                listOfNotNull(scaffold.context.fixNavBarRef, scaffold.context.bottomNavBarRef).forEach { DCScaffoldItem(it, "bottomBar") }
            }
            // Only scaffold-level dialogs and this entry's body dialogs are shown; dialogs keyed
            // to other entries' bodies stay hidden.
            Dialogs(dialogRefs.filterKeys { it == "$appId.scaffold" || it == bodyKey })
            // The overlays follow the scrolling column in the Box, so they sit above it; later
            // ones draw over earlier ones, with the toast on top.
            scaffold.context.bottomSheetRef?.let { DCScaffoldItem(it, "bottomSheet") }
            scaffold.context.modalRef?.let { DCScaffoldItem(it, "modal") }
            scaffold.context.drawerRef?.let { DCScaffoldItem(it, "drawer") }
            scaffold.context.endDrawerRef?.let { DCScaffoldItem(it, "endDrawer") }
            scaffold.context.toastRef?.let { DCScaffoldItem(it, "toast") }
        }
    }
}
