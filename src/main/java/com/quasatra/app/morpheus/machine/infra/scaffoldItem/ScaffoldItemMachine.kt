/*
 * Defines the five states of a scaffold item, the kinds of content id it can name, and the context
 * that the item machine and its state machine share. contentIdType and contentId are vars, so an
 * item's content can change after it is built, and contentRef holds the page or component machine
 * showing the current content.
 */
package com.quasatra.app.morpheus.machine.infra.scaffoldItem

import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.machine.DCMachine
import com.quasatra.app.morpheus.machine.MachineHost
import kotlinx.coroutines.CoroutineScope

sealed class ScaffoldItemState {
    object Initializing : ScaffoldItemState()
    object Checking : ScaffoldItemState()
    object Ready : ScaffoldItemState()
    object Visible : ScaffoldItemState()
    object Hidden : ScaffoldItemState()
}

/** What a scaffold item's content id names. */
enum class ContentIdType {
    PageId, PagePath, PageTag, ComponentId, None;

    companion object {
        /**
         * The name match ignores case, and null or an unknown name gives None: "pagepath" gives
         * PagePath, "route" gives None.
         */
        fun from(type: String?): ContentIdType = entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: None
    }
}

class ScaffoldItemContext(
    val id: String,
    val appGlobal: AppGlobal,
    var contentIdType: ContentIdType,
    var contentId: String?,
) {
    /** The page or component machine showing the content. */
    var contentRef: DCMachine<*>? = null
}

/** One scaffold slot (app bar, body, dialog, sheet, toast ...): shown or hidden, with its content. */
class ScaffoldItemMachine(val context: ScaffoldItemContext, scope: CoroutineScope) :
    MachineHost<ScaffoldItemState>(scope, ScaffoldItemState.Initializing) {
    /**
     * Built with the same context, scope and Initializing state as the host.
     */
    internal val stateMachine = ScaffoldItemStateMachine(context, scope, ScaffoldItemState.Initializing)

    init {
        run(stateMachine.state)
    }

    companion object {
        suspend fun create(context: ScaffoldItemContext, scope: CoroutineScope = appScope): ScaffoldItemMachine =
            DCMachine.create { ScaffoldItemMachine(context, scope) }
    }
}
