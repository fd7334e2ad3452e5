/*
 * Renders the scaffold's slots. DCScaffoldItem follows its machine's state and maps the type
 * string through ScaffoldTypeBook to a renderer. It passes the renderer the visible flag, a hide
 * callback and the content. The hide callback publishes HIDE for the item's own id through the
 * event emitter. DCMachineContent draws the content from the machine's contentRef: either one
 * component, or a page whose visible components are listed from its config once the page is Ready.
 */
package com.quasatra.app.androiduicore.presentation.infra.scaffoldItem

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.quasatra.app.androiduicore.presentation.infra.component.DCComponent
import com.quasatra.app.androiduicore.ui.commoncomponent.FailureComponent
import com.quasatra.app.androiduicore.ui.scaffold.DCBottomSheetInfo
import com.quasatra.app.androiduicore.ui.scaffold.DCDialogInfo
import com.quasatra.app.androiduicore.ui.scaffold.DCDrawerInfo
import com.quasatra.app.androiduicore.ui.scaffold.DCModalInfo
import com.quasatra.app.androiduicore.ui.scaffold.DCToastInfo
import com.quasatra.app.androiduicore.ui.scaffold.ScaffoldTypeBook
import com.quasatra.app.androiduicore.ui.scaffold.renderDCBottomSheet
import com.quasatra.app.androiduicore.ui.scaffold.renderDCDialog
import com.quasatra.app.androiduicore.ui.scaffold.renderDCDrawer
import com.quasatra.app.androiduicore.ui.scaffold.renderDCModal
import com.quasatra.app.androiduicore.ui.scaffold.renderDCToast
import com.quasatra.app.morpheus.machine.DCMachine
import com.quasatra.app.morpheus.machine.infra.component.ComponentMachine
import com.quasatra.app.morpheus.machine.infra.page.PageMachine
import com.quasatra.app.morpheus.machine.infra.page.PageState
import com.quasatra.app.morpheus.machine.infra.scaffoldItem.ScaffoldItemMachine
import com.quasatra.app.morpheus.machine.infra.scaffoldItem.ScaffoldItemState
import com.quasatra.app.morpheus.model.EventPayload
import kotlinx.coroutines.launch

/**
 * Draws one scaffold slot of the given type (dialog, bottomSheet, toast, modal, drawer; anything
 * else, such as a body, is drawn in place) while its machine is visible. Dismissing it (back, for a
 * drawer) sends HIDE to the machine.
 */
@Composable
fun DCScaffoldItem(machine: ScaffoldItemMachine, type: String, modifier: Modifier = Modifier) {
    // Starts from currentState so the first frame already reflects the machine, then follows its
    // state flow.
    val state by machine.machineState.collectAsState(machine.currentState)
    val visible = state == ScaffoldItemState.Visible
    // Publishing runs in the composition's scope, so hide returns at once and a pending publish is
    // cancelled if the item leaves composition.
    val scope = rememberCoroutineScope()
    val id = machine.context.id
    val hide: () -> Unit = {
        scope.launch { machine.context.appGlobal.eventEmitter.publish(id, EventPayload("HIDE", mapOf("target" to id))) }
    }
    val content: @Composable () -> Unit = { DCMachineContent(machine.context.contentRef, modifier) }
    // Dialog, modal, bottom sheet and toast are always composed with the flag, so their renderers
    // decide how to show and hide. Drawers and every other type are composed only while visible.
    when (ScaffoldTypeBook.from(type)) {
        ScaffoldTypeBook.Dialog -> renderDCDialog(DCDialogInfo(visible, hide, content))()
        ScaffoldTypeBook.Modal -> renderDCModal(DCModalInfo(visible, hide, content))()
        ScaffoldTypeBook.BottomSheet -> renderDCBottomSheet(DCBottomSheetInfo(visible, hide, content))()
        ScaffoldTypeBook.Toast -> renderDCToast(DCToastInfo(visible, onDismissRequest = hide, content = content))()
        ScaffoldTypeBook.Drawer, ScaffoldTypeBook.EndDrawer -> if (visible) {
            // Composed after DCApp's page BackHandler, so while a drawer is open, back closes the
            // drawer before it pops a page.
            BackHandler(onBack = hide)
            renderDCDrawer(DCDrawerInfo(show = true, onDrawerClose = hide, drawerContent = content))()
        }
        else -> if (visible) content()
    }
}

/** Draws a scaffold slot's content: a page (its visible components in order, anew when they change, or its failure) or one component. */
@Composable
fun DCMachineContent(contentRef: DCMachine<*>?, modifier: Modifier = Modifier) {
    // A null contentRef or any other machine kind draws nothing.
    when (contentRef) {
        is ComponentMachine -> DCComponent(contentRef)
        is PageMachine -> {
            val pageState by contentRef.machineState.collectAsState(contentRef.currentState)
            val context = contentRef.getContext()
            val changes by context.changes.collectAsState()
            // A failed page shows the retry, then stops at the Ready check below, because a
            // failure state is not Ready.
            if (pageState in listOf(PageState.PageRelatedFailure, PageState.RouteRelatedFailure, PageState.TagRelatedFailure)) {
                // A page that could not load: its failure machine fetches it again on REFETCH.
                val scope = rememberCoroutineScope()
                FailureComponent("Page unavailable", {
                    scope.launch { context.appGlobal.eventEmitter.publish(context.id, EventPayload("REFETCH")) }
                }, modifier.fillMaxWidth())
            }
            // Pages still loading draw nothing.
            if (pageState != PageState.Ready) return
            // Read again when ADD_COMPONENT, DELETE_COMPONENT or EDIT_CONFIG changes them in Ready.
            val components = remember(context, changes) {
                // Only components marked visible are kept, in the config map's order, and each is
                // found as "<page id>.<component id>". For example, page "p1" with component "c2"
                // uses "p1.c2"; an entry with no ref is dropped.
                context.config?.pageRaw?.component?.values?.filter { it.visible }.orEmpty().mapNotNull { context.componentRefs["${context.id}.${it.id}"] }
            }
            Column(modifier = modifier.fillMaxWidth()) {
                components.forEach { DCComponent(it) }
            }
        }
        else -> {}
    }
}
